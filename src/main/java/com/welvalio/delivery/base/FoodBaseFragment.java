/*
 * Abstract base for the app's fragments; it adds nothing to MyBaseFragment.
 */
package com.welvalio.delivery.base;

import com.me.commlib.base.MyBaseFragment;

public abstract class FoodBaseFragment extends MyBaseFragment {

}

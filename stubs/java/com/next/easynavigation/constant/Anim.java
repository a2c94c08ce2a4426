// Stand-in for EasyNavigationBar (not served): how a tab's icon moves when it is picked.
package com.next.easynavigation.constant;

public enum Anim {
    ZoomIn
}

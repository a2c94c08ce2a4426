/*
 * Bottom sheet offering the camera or the photo library. The two choice rows forward to a
 * caller-supplied CameraOrPhotoInterface, and cancel dismisses the dialog. The interface is
 * optional; with none set, taps on the choices do nothing.
 */
package com.welvalio.delivery.view.dialog;

import android.content.Context;
import android.view.View;

import com.me.commlib.view.dialog.BaseBottomDialog;
import com.welvalio.R;

public class SelectPhotoDialog extends BaseBottomDialog {
    private CameraOrPhotoInterface cameraOrPhotoInterface;

    public SelectPhotoDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_select_photo;
    }

    @Override
    public void initView(Context context) {
        // Neither choice closes the dialog here; dismissing it is up to whoever implements the
        // callback.
        findViewById(R.id.tvCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraOrPhotoInterface != null){
                    cameraOrPhotoInterface.takeCamera();
                }
            }
        });
        findViewById(R.id.tvSelectPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraOrPhotoInterface != null){
                    cameraOrPhotoInterface.toPhoto();
                }
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public CameraOrPhotoInterface getCameraOrPhotoInterface() {
        return cameraOrPhotoInterface;
    }

    /**
     * It can be set before or after showing, because the click handlers read the field at tap
     * time.
     */
    public void setCameraOrPhotoInterface(CameraOrPhotoInterface cameraOrPhotoInterface) {
        this.cameraOrPhotoInterface = cameraOrPhotoInterface;
    }

    /**
     * takeCamera answers the camera row and toPhoto answers the photo-library row.
     */
    public interface CameraOrPhotoInterface {
        void takeCamera();

        void toPhoto();
    }
}

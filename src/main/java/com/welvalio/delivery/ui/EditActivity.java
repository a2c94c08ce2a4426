/*
 * Collects a courier's real name, ID-card number, area and two ID-card photos, then submits them
 * for review. Tapping a photo view records which side is being filled and opens a dialog to take a
 * picture or choose a file. Each result comes back through onActivityResult: camera shots (request
 * 4) and file picks (request 5) go to a 3:2 UCrop crop, and the crop result is routed through the
 * ON_CROP callback registered in init into compressPic. Both compressPic and the multi-select
 * branch compress with Luban, upload the file and store the returned path as imageFrontUrl or
 * imageBackUrl, which submit sends with the form fields.
 */
package com.welvalio.delivery.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.ImageUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.camera.CameraImageBean;
import com.me.commlib.view.camera.UcropUtils;
import com.me.commlib.view.camera.callback.CallbackManager;
import com.me.commlib.view.camera.callback.CallbackType;
import com.me.commlib.view.camera.callback.IGlobalCallback;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.orhanobut.logger.Logger;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.utils.FoodImageUtils;
import com.welvalio.delivery.view.dialog.SelectAreaDialog;
import com.welvalio.delivery.view.dialog.SelectPhotoDialog;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 审核资料填写
 */
@Route(path = RouteConstant.FOOD_EDIT)
public class EditActivity extends FoodBaseActivity {
    /**
     * Request code (0x102, i.e. 258) whose result is read as a string list extra named
     * selectItems; only the first path in that list is compressed and uploaded.
     */
    public static final int REQUEST_SELECT_IMAGES_CODE = 0x102;
    @BindView(R.id.ivFront)
    ImageView ivFront;
    @BindView(R.id.ivCardBack)
    ImageView ivCardBack;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.tvArea)
    TextView tvArea;
    /**
     * name and idCard are refreshed from the inputs on every submit tap, and submit reads them
     * from these fields rather than from parameters.
     */
    private String name;
    private String idCard;
    /**
     * Set only when the area dialog is confirmed, so it stays null until then and the submit check
     * rejects it.
     */
    private String area;
    /**
     * Server-relative paths returned by the uploads; they stay empty until an upload is accepted,
     * and the form cannot be submitted until both are set.
     */
    private String imageFrontUrl;
    private String imageBackUrl;
    /**
     * 0 means the front image and any other value means the back. It is set by the last tap on
     * either image view and read when a picture's compression starts, so an upload still in
     * flight lands on the view that it was taken for.
     */
    private int imageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("填写资料");
        // Cropped images reach compressPic only through this registration, because the crop branch
        // of onActivityResult looks the callback up by type instead of calling compressPic itself;
        // without it a crop would be dropped silently.
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
            @Override
            public void executeCallback(@Nullable Uri args) {
                compressPic(args);
            }
        });
    }

    @OnClick({R.id.btnSubmit, R.id.ivFront, R.id.ivCardBack, R.id.rlSelectAddress})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                name = etName.getText().toString().trim();
                idCard = etIdCard.getText().toString().trim();
                // Checks run in order (name, ID number, area, photos) and the first failure shows
                // one warning and ends the tap.
                if (TextUtils.isEmpty(name)) {
                    MyToastUtils.showWarnToast("请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    MyToastUtils.showWarnToast("请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(area)) {
                    MyToastUtils.showWarnToast("请选择所在区域");
                    return;
                }
                // Readiness is judged by the uploaded paths, not by what the image views show, so
                // a photo still uploading counts as missing.
                if (TextUtils.isEmpty(imageFrontUrl) || TextUtils.isEmpty(imageBackUrl)) {
                    MyToastUtils.showWarnToast("请上传身份证照片");
                    return;
                }
                submit();
                break;
            case R.id.ivFront:
                // Set before the dialog opens so that every later camera, crop or upload result
                // for this tap is applied to the front image.
                imageType = 0;
                final SelectPhotoDialog frontPhotoDialog = new SelectPhotoDialog(EditActivity.this);
                frontPhotoDialog.show();
                frontPhotoDialog.setCameraOrPhotoInterface(new SelectPhotoDialog.CameraOrPhotoInterface() {
                    @Override
                    public void takeCamera() {
                        // From Android M on, the camera and storage permissions are requested at
                        // runtime and capture starts only in onGranted; on older versions capture
                        // starts at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestRuntimePermission(new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    new BasePermissionActivity.PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            takePhoto();
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                        }
                                    });

                        } else {
                            takePhoto();
                        }
                        // The dialog is closed right after the request is made, whether permission
                        // ends up granted or denied.
                        frontPhotoDialog.dismiss();
                    }

                    @Override
                    public void toPhoto() {
                        // Picking from files needs only the two storage permissions; a denial
                        // shows a toast and nothing is opened.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestRuntimePermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    new BasePermissionActivity.PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            pickPhoto();
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                        }
                                    });
                        } else {
                            pickPhoto();
                        }
                        frontPhotoDialog.dismiss();
                    }
                });
                break;
            case R.id.ivCardBack:
                // The back-image branch mirrors the front one; only the value stored in imageType
                // differs.
                imageType = 1;
                final SelectPhotoDialog backPhotoDialog = new SelectPhotoDialog(EditActivity.this);
                backPhotoDialog.show();
                backPhotoDialog.setCameraOrPhotoInterface(new SelectPhotoDialog.CameraOrPhotoInterface() {
                    @Override
                    public void takeCamera() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestRuntimePermission(new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    new BasePermissionActivity.PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            takePhoto();
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                        }
                                    });

                        } else {
                            takePhoto();
                        }
                        backPhotoDialog.dismiss();
                    }

                    @Override
                    public void toPhoto() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestRuntimePermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    new BasePermissionActivity.PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            pickPhoto();
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                        }
                                    });
                        } else {
                            pickPhoto();
                        }
                        backPhotoDialog.dismiss();
                    }
                });
                break;
            case R.id.rlSelectAddress:
                final SelectAreaDialog selectAreaDialog = new SelectAreaDialog(this);
                selectAreaDialog.show();
                selectAreaDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                    @Override
                    public void onSureListener(Object content) {
                        // The dialog's content is cast to String, so it must deliver a String; the
                        // value is kept for submission and also shown.
                        area = (String) content;
                        tvArea.setText(area);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera, picker or crop leaves every field
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri;
            final Uri imageUri;
            String cropImagePath;
            IGlobalCallback<Uri> callback;
            List<String> path;
            switch (requestCode) {
                case REQUEST_SELECT_IMAGES_CODE://选择图片
                    path = data.getStringArrayListExtra("selectItems");
                    //处理结果
                    if (path != null && path.size() > 0) {
                        // The side is captured now because the upload completes later, after the
                        // user may have tapped the other image.
                        final int type = imageType;
                        Luban.with(this)
                                .load(path.get(0))
                                .ignoreBy(100)
                                .setTargetDir(getFilesDir().getAbsolutePath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        FoodRequest.uploadImage(file, new ResultCallBack<ResultBean<String>>() {
                                            @Override
                                            public void onSuccess(ResultBean<String> result) {
                                                // The upload's path is stored only when
                                                // HttpResultHandler accepts the result; otherwise
                                                // the side stays unset.
                                                if (HttpResultHandler.handler(getContext(), result)) {
                                                    if (type == 0) {
                                                        imageFrontUrl = result.getData();
                                                        // The view loads the host prefix plus the returned
                                                        // path, while the field keeps the bare path that
                                                        // submit sends.
                                                        FoodImageUtils.setGoodsImage(ivFront, "http://admin.example" + imageFrontUrl);
                                                    } else {
                                                        imageBackUrl = result.getData();
                                                        FoodImageUtils.setGoodsImage(ivCardBack, "http://admin.example" + imageBackUrl);
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        MyToastUtils.showWarnToast("图片选择失败");
                                    }
                                }).launch();
                    }
                    break;
                //选择文件的回调
                case 5://选择文件后得到的图片
                    if (data != null) {
                        // The picked content URI is cropped into a newly created crop file, so the
                        // source image is never overwritten.
                        imageUri = data.getData();
                        cropImagePath = UcropUtils.createCropFile().getPath();
                        // A 3:2 ratio fixes the crop frame, for example 1500 by 1000 pixels.
                        UCrop.of(imageUri, Uri.parse(cropImagePath))
                                .withAspectRatio(3, 2)
                                .start(this);
                    }
                    break;
                //相机返回
                case 4:
                    // The URI saved by takePhoto is read back here; the crop uses it as both input
                    // and output, so the captured file is replaced by its cropped version.
                    resultUri =CameraImageBean.getInstance().getPath();
                    UCrop.of(resultUri, resultUri)
                            .withAspectRatio(3, 2)
                            .start(this);
                    break;
                case UCrop.REQUEST_CROP://裁剪后得到的图片
                    // The cropped file's URI is passed to the ON_CROP callback; if none is
                    // registered the crop result is ignored.
                    final Uri clipPhotoUri = UCrop.getOutput(data);
                    callback = CallbackManager.getInstance().getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(clipPhotoUri);
                    }
                    break;
                default:
                    break;
            }
            // The superclass sees the result only after this class has handled it.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 选择图片
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 5 pairs this chooser with the file-pick branch of onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 5);
    }

    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {
        // Capture starts at once only when camera and read-storage are both already granted;
        // otherwise both are requested and a denial shows a warning toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            requestRuntimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new BasePermissionActivity.PermissionListener() {
                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            MyToastUtils.showWarnToast("权限被拒绝, 请在手机设置中打开");
                        }
                    });
        }

    }

    /**
     * 拍照
     */
    private void takePhoto() {

        // The name is built from the current time with the IMG prefix and jpg extension, so each
        // capture gets its own file.
        final String currentPhotoName = getPhotoName();
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(UcropUtils.CAMERA_PHOTO_DIR, currentPhotoName);
        // The photo directory is created if it is missing, before the camera app tries to write
        // into it.
        if (!new File(UcropUtils.CAMERA_PHOTO_DIR).exists()) {
            new File(UcropUtils.CAMERA_PHOTO_DIR).mkdirs();
        }
        // From Android N on, a file URI cannot be handed to another app, so a MediaStore row whose
        // DATA column points at the file is inserted and its content URI becomes the capture
        // target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getPath());
            Logger.i(MessageFormat.format("----tempFile.getPath():{0}", file.getPath()));
            final Uri photoFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // The content URI is resolved back to its real file, whose file URI is kept in
            // CameraImageBean for the camera branch of onActivityResult to crop.
            final File afterFile = UcropUtils.getFileByPath(UcropUtils.getRealFilePath(this, photoFileUri));
            //真实文件
            final Uri realPhotoUri = Uri.fromFile(afterFile);
            CameraImageBean.getInstance().setPath(realPhotoUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
        } else {
            // Before Android N, the plain file URI serves both as the capture target and as the
            // saved path.
            final Uri realPhotoUri = Uri.fromFile(file);
            CameraImageBean.getInstance().setPath(realPhotoUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, realPhotoUri);

        }
        // Request code 4 pairs this capture with the camera branch of onActivityResult.
        startActivityForResult(intent, 4);
    }

    /**
     * get photo name
     *
     * @return photo name
     */
    private String getPhotoName() {
        return UcropUtils.getFileNameByTime("IMG", "jpg");
    }

    /**
     * Takes a cropped image URI, re-encodes it at JPEG quality 20 over the same file, compresses
     * it again with Luban and uploads the result. An IOException or a failed compression shows a
     * failure toast.
     */
    private void compressPic(@Nullable Uri args) {
        final int type = imageType;
        try {
            // The image is decoded through the content resolver and re-compressed at quality 20 by
            // ImageUtils before anything is written.
            final Bitmap resultBitmap = ImageUtils.compressByQuality(MediaStore.Images.Media.getBitmap(getContentResolver(), args), 20);

            // The URI's path is used as a file path, so args must be a file URI such as the crop
            // output.
            File imgFile = new File(args.getPath());
            final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            // The stream is flushed and closed before Luban reads the file, so it compresses the
            // complete quality-20 JPEG.
            bos.flush();
            bos.close();
            // Luban writes its output to the internal files directory, and that output, not
            // imgFile, is what gets uploaded.
            Luban.with(this)
                    .load(imgFile)
                    .ignoreBy(100)
                    .setTargetDir(getFilesDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            FoodRequest.uploadImage(file, new ResultCallBack<ResultBean<String>>() {
                                @Override
                                public void onSuccess(ResultBean<String> result) {
                                    if (HttpResultHandler.handler(getContext(), result)) {
                                        // The target view is the one that imageType named when
                                        // compression started.
                                        if (type == 0) {
                                            imageFrontUrl = result.getData();
                                            FoodImageUtils.setGoodsImage(ivFront, "http://admin.example" + imageFrontUrl);
                                        } else {
                                            imageBackUrl = result.getData();
                                            FoodImageUtils.setGoodsImage(ivCardBack, "http://admin.example" + imageBackUrl);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            MyToastUtils.showWarnToast("图片选择失败");
                        }
                    }).launch();
        } catch (IOException e) {
            MyToastUtils.showWarnToast("图片选择失败");
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // The loading dialog is handed to ResultCallBack together with this activity for the
        // duration of the request.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(this);
        FoodRequest.toSubmit(name, idCard, imageFrontUrl, imageBackUrl, area,
                new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            // Once the result is accepted, the review-status screen opens and this
                            // form finishes, so Back does not return to it.
                            ARouter.getInstance().build(RouteConstant.FOOD_SHENHE_STATUS).navigation();
                            finish();
                        }
                    }
                });
    }
}

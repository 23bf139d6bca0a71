/*
 * Shows a fading popup that explains why the app is asking for a permission. Constructing it sets
 * the layout, and ButterKnife binds the title and description views in onViewCreated. The caller
 * then calls setPermType with a permission type and an optional scene key, and calls show. The
 * type chooses the title, and for some types the scene key chooses the description, with a general
 * text when the key is not recognised.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.LxKeys;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/*
*
* 权限弹窗
* */
public class PopPermissionToast extends BasePopupWindow {

    private Context context;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    private OnOperationListener listener;

    public PopPermissionToast(Context context) {
        super(context);
        this.context = context;
        // The content view must be set before setPermType runs, because the title and description
        // views come from this layout.
        setContentView(R.layout.popup_permission_toast);
        setOverlayNavigationBar(false);
        setOverlayMask(true);


        initView();

    }

    @Override
    public void onViewCreated(View contentView) {
        // Fills tv_title and tv_desc from the content view; until this has run they are null, so
        // setPermType depends on it.
        ButterKnife.bind(this, contentView);
    }

    //回调监听
    public interface OnOperationListener {
        void onGoCamera();

        void onGoPhoto();
    }

    /*
     *
     * 初始化view
     * */
    public void initView() {

    }

    //设置类型
    public void setPermType(LxKeys.PermType permType) {
        // Delegates with an empty scene, which matches no scene key, so each type shows its
        // default description; for example, storage gets the general storage text.
        setPermType(permType, "");
    }

    /**
     * Works in two levels: the permission type sets the title, and then for storage and the camera
     * variants the scene string picks the description. For those types scene must not be null,
     * because each branch calls scene.equals on it. A type with no branch here leaves both views
     * showing whatever they held before.
     */
    public void setPermType(LxKeys.PermType permType, String scene) {
        if (permType == LxKeys.PermType.storage) {
            tv_title.setText("获取存储权限");
            //存储权限
            if (scene.equals("save_first")) {
                tv_desc.setText("当前用于分享功能保存图片使用、当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");
            } else if (scene.equals("save_poster")) {
                tv_desc.setText("当前用于保存画报图片使用，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");
            } else if (scene.equals("wx_qr")) {
                tv_desc.setText("当前用于保存支付二维码图片使用，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");
            } else if (scene.equals("download_img")) {
                tv_desc.setText("当前用于保存图片使用，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");
            } else if (scene.equals("info")) {
                tv_desc.setText("当前用于提交交易信息场景下上传图片，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");
            } else if (scene.equals("input") ) {
                tv_desc.setText("当前用于聊天场景下上传图片，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");

            } else if (scene.equals("swip") || scene.equals("safe_info")) {
                // Both keys share the text also used for "info"; joining keys with || is how
                // several scenes map to one description.
                tv_desc.setText("当前用于提交交易信息场景下上传图片，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");
            }else if (scene.equals("charge_bp") || scene.equals("estimate-high") || scene.equals("goods_create") || scene.equals("estimate_normal") ){
                // Matching is exact and case-sensitive, so each of these four keys, including the
                // hyphen in "estimate-high", must arrive exactly as written here or it falls to
                // the default below.
                tv_desc.setText("当前用于提交信息场景下上传图片，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");
            }else if (scene.equals("service")){
                tv_desc.setText("当前用于提交售后场景下上传图片，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");
            }else if ( scene.equals("feedback") ){
                tv_desc.setText("当前用于意见与反馈场景下上传图片，当您在我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");

            } else {
                // Reached for an empty scene, as the one-argument overload passes, or for any key
                // not listed above.
                tv_desc.setText("用于我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储权限，不授权上述权限，不影响APP其他功能使用");

            }
        } else if (permType == LxKeys.PermType.storage_camera) {
            tv_title.setText("获取相机和存储权限");
            // The combined storage and camera type ignores the scene, so every scene gets this one
            // text.
            tv_desc.setText("用于我们产品中使用保存图片、上传图片、聊天发送图片功能时，需要获取您的存储和拍摄照片权限，不授权上述权限，不影响APP其他功能使用");

        } else if (permType == LxKeys.PermType.camera) {

            tv_title.setText("获取相机权限");
            //相机权限
            if (scene.equals("realname")) {
                //实名认证场景
                tv_desc.setText("用于在实名认证场景下通过人脸识别验证您的身份信息使用");
            } else if (scene.equals("contract")) {
                //签署合同
                tv_desc.setText("用于在签署合同场景下通过人脸识别验证您的身份信息使用");
            } else {
                // Any scene other than "realname" and "contract", including an empty one, gets the
                // text that covers both cases.
                tv_desc.setText("用于在签署合同或实名认证场景下通过人脸识别验证您的身份信息使用");

            }
        } else if (permType == LxKeys.PermType.camera_audio) {

            // Follows the same scene rules as the camera branch; only the title differs.
            tv_title.setText("获取相机和麦克风权限");
            if (scene.equals("realname")) {
                //实名认证场景
                tv_desc.setText("用于在实名认证场景下通过人脸识别验证您的身份信息使用");
            } else if (scene.equals("contract")) {
                //签署合同
                tv_desc.setText("用于在签署合同场景下通过人脸识别验证您的身份信息使用");
            } else {
                tv_desc.setText("用于在签署合同或实名认证场景下通过人脸识别验证您的身份信息使用");

            }
        } else if (permType == LxKeys.PermType.location) {

            tv_title.setText("获取定位权限");
            // The scene is ignored for location.
            tv_desc.setText("用于在提交订单资料时获取您的地理位置信息，满足交易合同需要，保障交易环节安全");

        } else if (permType == LxKeys.PermType.storage_camera_audio) {

            // Same scene rules as the camera branch, with a title naming all three permissions.
            tv_title.setText("获取相机、音频和存储权限");
            if (scene.equals("realname")) {
                //实名认证场景
                tv_desc.setText("用于在实名认证场景下通过人脸识别验证您的身份信息使用");
            } else if (scene.equals("contract")) {
                //签署合同
                tv_desc.setText("用于在签署合同场景下通过人脸识别验证您的身份信息使用");
            } else {
                tv_desc.setText("用于在签署合同或实名认证场景下通过人脸识别验证您的身份信息使用");

            }
        } else if (permType == LxKeys.PermType.notification) {
            tv_title.setText("通知权限使用说明");
            // The scene is ignored for notifications.
            tv_desc.setText("用于向您推送热门资讯、客服消息等提醒");

        }
    }

    //设置标题
    public void setTitle() {

    }

    //设置描述
    public void setDesc() {

    }


    //进入动画
    @Override
    protected Animation onCreateShowAnimation() {
        // Fades in by alpha on show; paired with the fade out on dismiss below.
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();

    }

    //退出动画
    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();

    }

    //显示
    public void show() {
        // Call after setPermType so the popup opens with its text already in place.
        showPopupWindow();
    }


    //设置回调
    public void setListener(OnOperationListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.listener = listener;
    }


}

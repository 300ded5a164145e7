/*
 * Collects a seller's vehicle details and up to four accident photos, then submits them for a
 * valuation quote. Brand, model and style are picked in that order through dialogs that call back
 * into the activity, and each pick clears or fills the fields that depend on it. Camera photos are
 * rotated from their EXIF data, scaled, Base64-encoded and uploaded one at a time. Each returned
 * URL is collected for the final submission. Network replies arrive in onSuccess, where the
 * request tag picks the branch. The brand, model, style, displacement and transmission state is
 * shared between the click handler, the picker callbacks and submitValuation.
 */
package com.tordalia.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.AppSession;
import com.tordalia.app.bean.BrandBean.BrandInfo;
import com.tordalia.app.bean.SaveFileBean;
import com.tordalia.app.info.Constants;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.ActionDialog;
import com.tordalia.app.ui.dialog.BrandDialog;
import com.tordalia.app.ui.dialog.BrandPickListener;
import com.tordalia.app.ui.dialog.CustomDisplacementDialog;
import com.tordalia.app.ui.dialog.DisplacementDialog;
import com.tordalia.app.ui.dialog.ItemInfo;
import com.tordalia.app.ui.dialog.ModelDialog;
import com.tordalia.app.ui.dialog.ModelInfo;
import com.tordalia.app.ui.dialog.SelectionListener;
import com.tordalia.app.ui.dialog.StylePickListener;
import com.tordalia.app.ui.dialog.TransmissionTypeLoader;
import com.tordalia.app.ui.dialog.VehicleStyleDialog;
import com.tordalia.app.ui.dialog.VehicleStyleItem;
import com.tordalia.app.ui.dialog.VehicleStyleSelectListener;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.util.AppUtils;
import com.tordalia.app.util.BitmapUtil;
import com.tordalia.app.util.ImageEncoder;
import com.tordalia.app.util.StringUtils;
import com.tordalia.oxygen.widget.Locator;
import com.google.zxing.client.android.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Sell-vehicle valuation form. Each picker, scan or upload result is routed back through the
 * listener interfaces and onSuccess, keyed by request tag.
 */
public class ValuateVehicleActivity extends BaseActivtiy implements View.OnClickListener, BrandPickListener, VehicleStyleSelectListener, StylePickListener, SelectionListener {

    private Locator                 locator;
    private LinearLayout            scenePhotoLayout;
    private ImageButton             addPhotoButton;
    private LayoutInflater          inflater;
    private Bitmap                  compressedBitmap;
    /**
     * Shared by every instance; photos taken from the add-photo button are written here under
     * timestamped names.
     */
    private static final File       cameraDir    = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    private Dialog                  imageDialog;
    private View                    imageDialogView;
    private ImageView               detailImageView;
    private EditText                username, brand, contactNumber, scancode, model, style,
            dashboardMileage, sellingPrice;
    /**
     * Displacement, transmission and registration time open pickers on click instead of taking
     * typed input.
     */
    EditText                        displacement, transmission, registrationTime, aboutAccident;
    private Button                  add, skip;
    private RadioGroup              isAccident;
    /**
     * displacementType picks the displacement dialog in onClick: empty opens the custom dialog,
     * "1" opens none, and any other value opens DisplacementDialog with that value.
     */
    private String                  brandId, modelId, styleId, displacementType;
    String                          transmissionType;
    /**
     * Created on the first transmission click and reused after that.
     */
    private TransmissionTypeLoader  dialog;
    private LinearLayout            quickMarkBtn;
    private LinearLayout            explain;
    private AppSession              appSession;

    String                          serverAddress;
    /**
     * URLs returned by saveFile uploads. They are sent with the valuation and removed again when a
     * thumbnail is deleted.
     */
    private ArrayList<String>       scenePhotoList;

    public ValuateVehicleActivity() {
        serverAddress = Constants.SERVER_ADDRESS;
        scenePhotoList = new ArrayList<String>();
    }

    private Intent creatCaptureIntent(File f) {

        /**
         * 发动图像捕获界面
         */

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The camera app writes the full-size image to this file, so onActivityResult reads it
        // from disk rather than from the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    private Bitmap decodeScaledBitmap(String path, int size, int rotation) {

        /**
         * 获取bitmap
         */
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the dimensions, so no pixels are allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // The longer side sets the sample size. For 4000x3000 and size 800 this is 5, which the
        // decoder may round down to 4, giving 1000x750.
        if (width >= height) {
            opts.inSampleSize = width / size;
        } else {
            opts.inSampleSize = height / size;
        }

        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        float scale;

        // Scales the decoded image so its longer side becomes exactly size: 1000x750 gets 0.8 and
        // ends at 800x600.
        if (bmpWidth >= bmpHeight) {
            scale = ((float) size) / bmpWidth;
        } else {
            scale = ((float) size) / bmpHeight;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        if (rotation != 0) {
            // Rotation is applied after the scale, so a 90 or 270 degree turn swaps the output
            // width and height.
            matrix.postRotate(rotation);
        }

        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);

        // Frees the intermediate full decode; only the scaled, rotated copy is kept. An identity
        // matrix gives back the decode itself, which is then kept.
        if (dstbmp != bitmap) {
            bitmap.recycle();
        }
        return dstbmp;
    }

    /**
     * Validates the fields in order and stops at the first one missing.
     */
    private void submitValuation() {

        /**
         * 点击提交报价
         */

        String usernameText = username.getText().toString();
        String contactNumberText = contactNumber.getText().toString();
        String displacementText = displacement.getText().toString();
        String dashboardMileageText = dashboardMileage.getText().toString();
        String registrationTimeText = registrationTime.getText().toString();
        Integer index = getCheckedIndex(isAccident);
        String aboutAccidentText = aboutAccident.getText().toString();
        String sellingPriceText = sellingPrice.getText().toString();
        // Empty unless a stored car info supplies an object id.
        String objId = "";
        if (MyApplication.getCarInfo() != null) {
            objId = MyApplication.getCarInfo().objId;
        }

        // Brand, model, style, displacement, transmission, mileage and registration time are
        // required. Name, phone, accident text and price may be empty.
        if (TextUtils.isEmpty(brandId)) {
            showTipOnUiThread(getResources().getString(R.string.selectCarBrand));
        } else if (TextUtils.isEmpty(modelId)) {
            showTipOnUiThread(getResources().getString(R.string.selectCarStyle));
        } else if (TextUtils.isEmpty(styleId)) {
            showTipOnUiThread(getResources().getString(R.string.selectCarType));
        } else if (TextUtils.isEmpty(displacementText)) {
            // This check alone shows a Toast directly instead of going through showTipOnUiThread.
            Toast.makeText(this,"请选择排量!",Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(transmissionType)) {
            showTipOnUiThread(getResources().getString(R.string.selecttransmission));
        } else if (TextUtils.isEmpty(dashboardMileageText)) {
            showTipOnUiThread(getResources().getString(R.string.selectdashboardMileage));
        } else if (TextUtils.isEmpty(registrationTimeText)) {
            showTipOnUiThread(getResources().getString(R.string.selectregistrationTime));
        } else {
            // The same tag is used for the progress dialog and the request, and onSuccess matches
            // on it.
            showMessageDialog("", "valuateTheVehicle");
            sendRequest("valuateTheVehicle", PackagePostData.valuateTheVehicle(usernameText, objId, contactNumberText, brandId, modelId, styleId, displacementText,
                    transmissionType, dashboardMileageText, registrationTimeText, index.toString(), aboutAccidentText, sellingPriceText, scenePhotoList),
                    OFBaseBean.class);
        }
    }

    /**
     * The argument is the Base64 image text built in onActivityResult. The saveFile reply is
     * handled in onSuccess.
     */
    private void uploadPhoto(String imageBase64) {
        // The reply tag "saveFile" makes onSuccess add the URL and a thumbnail.
        showMessageDialog(getString(R.string.updatepic), "saveFile");
        sendRequest("saveFile", PackagePostData.saveFile(imageBase64), SaveFileBean.class);
    }

    /**
     * Returns 90, 180 or 270 for those EXIF orientations. An unreadable file, a missing tag or any
     * other orientation, such as a mirrored one, yields 0.
     */
    private int readExifRotation(String filepath) {
        ExifInterface exif = null;
        int exifRotation;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            Log.e("test", "cannot read exif", e);
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        exifRotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        exifRotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        exifRotation = 270;
                        break;
                    default:
                        exifRotation = 0;
                        break;
                }
            } else {
                exifRotation = 0;
            }
        } else {
            exifRotation = 0;
        }

        return exifRotation;
    }

    /**
     * Builds the full-screen preview dialog once; detailScenePhoto only swaps its image and shows
     * it.
     */
    private void initImageDialog() {
        imageDialogView = LayoutInflater.from(this).inflate(R.layout.imagedetaildialog, null);
        detailImageView = (ImageView) imageDialogView.findViewById(R.id.imagedetail);
        imageDialog = new Dialog(this, R.style.Dialog_Fullscreen);// 创建Dialog并设置样式主题
        imageDialog.setContentView(imageDialogView);
        imageDialog.setCancelable(true);
        imageDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the latest decoded compressedBitmap as the thumbnail, so it must run after
     * onActivityResult has decoded the photo. The url argument is used only as the delete button's
     * tag.
     */
    private void addScenePhotoView(String url) {

        /**
         * 增加图片
         */
        View view = inflater.inflate(R.layout.item_sosaddscenephoto, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dip2px(this, 60.0F), AppUtils.dip2px(this, 60.0F));
        // Inserting at childCount - 1 keeps the add-photo button as the last child.
        scenePhotoLayout.addView(view, scenePhotoLayout.getChildCount() - 1, layoutParams);

        ImageView scenePhoto = (ImageView) view.findViewById(R.id.scenephoto);
        scenePhoto.setImageBitmap(compressedBitmap);
        ImageButton delete = (ImageButton) view.findViewById(R.id.scenephotodel);
        delete.setTag(url);

        // Two children means the first photo plus the button, so the button gets a 5dp gap.
        // delScenePhoto restores 10dp when the button is alone again.
        if (scenePhotoLayout.getChildCount() == 2) {//某一张图片被选取时
            LinearLayout.LayoutParams addScenePhotoParams = (LinearLayout.LayoutParams) addPhotoButton.getLayoutParams();
            addScenePhotoParams.leftMargin = AppUtils.dip2px(this, 5.0F);
        }

        // Five children are four photos plus the button, which is the limit.
        if (scenePhotoLayout.getChildCount() == 5) {
            addPhotoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the position among all of the group's children, or -1 when nothing is checked.
     */
    int getCheckedIndex(RadioGroup group) {
        int radioButtonId = group.getCheckedRadioButtonId();

        return group.indexOfChild(group.findViewById(radioButtonId));
    }

    /**
     * Prefills the form from the stored car info, if any. displacementType is not set here, so
     * with a model present a displacement click opens the custom dialog.
     */
    public void fillFromSelection() {
        if (MyApplication.getCarInfo() != null) {
            brand.setText(MyApplication.getCarInfo().brandName);
            brandId = MyApplication.getCarInfo().brandId;
            model.setText(MyApplication.getCarInfo().productName);
            modelId = MyApplication.getCarInfo().productId;
            style.setText(MyApplication.getCarInfo().styleName);
            styleId = MyApplication.getCarInfo().styleId;
            displacement.setText(MyApplication.getCarInfo().displacement);
            dashboardMileage.setText(MyApplication.getCarInfo().dashboardMileage);
            transmission.setText(transmissionName(MyApplication.getCarInfo().transmissionType));
            transmissionType = MyApplication.getCarInfo().transmissionType;
        }
    }

    /**
     * Model and style are cleared so they are picked again under the new brand.
     */
    @Override
    public void onBrandSelected(BrandInfo brandInfo) {
        // Displacement, displacementType and transmission keep their earlier values.
        brand.setText(brandInfo.name);
        brandId = brandInfo.id;

        model.setText("");
        modelId = "";
        style.setText("");
        styleId = "";
    }

    @Override
    public void onSuccess(OFNetMessage message) {

        String tag = message.threadName;
        if ("valuateTheVehicle".equals(tag)) {
            Toast.makeText(this, "提交成功，将会有专业二手车评估师与您联系！", Toast.LENGTH_SHORT).show();
        } else if ("initVehicleServiceDef".equals(tag)) {
            setResult(RESULT_OK);
            finish();
            // ExitRunnable is posted to run 5000 ms after finish().
            new Handler().postDelayed(new ExitRunnable(this), 5 * 1000);
        } else if ("saveFile".equals(message.threadName)) {
            SaveFileBean bean = (SaveFileBean) message.responsebean;
            // The URL is stored before the thumbnail is added, so the list size and the child
            // count agree: four URLs hide the button, as five children do.
            scenePhotoList.add(bean.detail.fileUrl);

            addScenePhotoView(bean.detail.fileUrl);

            if (scenePhotoList.size() >= 4) {
                addPhotoButton.setVisibility(View.GONE);
            } else {
                addPhotoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onModelSelected(ModelInfo model) {
        this.model.setText(model.name);
        modelId = model.id;
        style.setText("");
        styleId = "";
        // A new model resets the displacement and chooses which displacement dialog opens next.
        // Transmission is left as it was.
        displacementType = model.displacementType;
        displacement.setText("");
    }

    /**
     * A style fixes displacement and transmission. displacementType "1" stops the displacement
     * dialog from opening, and a set styleId stops the transmission dialog.
     */
    @Override
    public void onStyleSelected(VehicleStyleItem item) {
        style.setText(item.styleName);
        styleId = item.styleId;
        displacementType = "1";
        displacement.setText(item.displacement);
        transmission.setText(transmissionName(item.transmissionType));
        transmissionType = item.transmissionType;
    }

    @Override
    public void onItemSelected(ItemInfo info) {

    }

    /**
     * Maps the codes "0" to "3" to AT, MT, CVT and DSG. Any other code, including null, gives AMT.
     */
    public String transmissionName(String code) {
        if ("0".equals(code)) {
            return getResources().getString(R.string.AT);
        } else if ("1".equals(code)) {
            return getResources().getString(R.string.MT);
        } else if ("2".equals(code)) {
            return getResources().getString(R.string.CVT);
        } else if ("3".equals(code)) {
            return getResources().getString(R.string.DSG);
        } else {
            return getResources().getString(R.string.AMT);
        }
    }

    /**
     * Builds a three-character custom emission input. A checkbox toggles the unit label, and the
     * OK and Cancel listeners receive the input field and the dialog.
     */
    public void showEmissionDialog() {

        final ActionDialog mDialog = new ActionDialog(this);
        final MyEditText editText = (MyEditText) mDialog.findViewById(R.id.et_input);
        CheckBox unit = (CheckBox) mDialog.findViewById(R.id.unit);
        final TextView unitname = (TextView) mDialog.findViewById(R.id.unitname);

        editText.setHintResource(R.string.customemissions);
        editText.enableClear();
        editText.setMaxLength(3);
        editText.requestInputFocus();

        unit.setOnCheckedChangeListener(new UnitCheckListener(this, unitname));

        Button cancel = (Button) mDialog.findViewById(R.id.alert_dialog_CancelBtn);
        cancel.setOnClickListener(new CancelClickListener(this, editText, mDialog));
        Button ok = (Button) mDialog.findViewById(R.id.alert_dialog_OkBtn);
        ok.setOnClickListener(new OkClickListener(this, editText, mDialog));

        mDialog.show();

    }

    /**
     * v is a thumbnail's delete button: its parent is the photo item and its tag is the uploaded
     * URL.
     */
    public void delScenePhoto(View v) {
        RelativeLayout item = (RelativeLayout) v.getParent();
        scenePhotoLayout.removeView(item);
        // Removing one photo always leaves room for another, so the button comes back.
        addPhotoButton.setVisibility(View.VISIBLE);

        if (scenePhotoLayout.getChildCount() == 1) {
            LinearLayout.LayoutParams addScenePhotoParams = (LinearLayout.LayoutParams) addPhotoButton.getLayoutParams();
            addScenePhotoParams.leftMargin = AppUtils.dip2px(this, 10.0F);
        }

        String url = (String) v.getTag();
        // The first matching URL is dropped, so the deleted photo is not submitted.
        scenePhotoList.remove(url);
    }

    /**
     * Reuses the thumbnail's drawable, so no new decode is done for the preview.
     */
    public void detailScenePhoto(View v) {
        ImageView image = (ImageView) v;
        detailImageView.setImageDrawable(image.getDrawable());
        imageDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 判断是那个Intent
         */
        if (requestCode == 100) {
            // Request 100 comes from the scan button, and the scanned text arrives in the
            // SCAN_RESULT extra.
            if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                scancode.setText(contents);
            }
        } else {
            // a cancelled capture leaves no image file to decode
            if (resultCode == RESULT_OK && MyApplication.cameraFile != null) {
                // Any request code other than 100 is treated as a camera capture, including 3023
                // from the add-photo button.
                final int rotation = readExifRotation(MyApplication.cameraFile.getPath());
                // The bitmap is kept in the field because addScenePhotoView shows it once the
                // upload reply arrives.
                compressedBitmap = decodeScaledBitmap(MyApplication.cameraFile.getPath(), 800, rotation);
                uploadPhoto(ImageEncoder.encode(BitmapUtil.toByteArray(compressedBitmap), 0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == brand.getId()) {
            BrandDialog brandDialog = new BrandDialog(this, false, "", "");
            brandDialog.setShowAll(false);
            brandDialog.setListener(this);
            brandDialog.show();
        } else if (v.getId() == model.getId()) {
            // brandId stays null until a brand is picked or filled from the stored car info.
            if (brandId != null) {
                ModelDialog mDialog = new ModelDialog(this, brandId, "", "");
                mDialog.setListener(this);
                mDialog.show();
            } else {
                showTipOnUiThread(getResources().getString(R.string.selectBrand));
            }
        } else if (v.getId() == style.getId()) {
            // Style needs both a brand and a model. Each missing one has its own tip.
            if (StringUtils.isEmpty(brandId)) {
                showTipOnUiThread(getResources().getString(R.string.selectBrand));
            } else if (StringUtils.isEmpty(modelId)) {
                showTipOnUiThread(getResources().getString(R.string.selectType));
            } else {
                VehicleStyleDialog styleDialog = new VehicleStyleDialog(this, modelId, "", "");
                styleDialog.setListener(this);
                styleDialog.show();
            }
        } else if (v.getId() == add.getId()) {//提交
            submitValuation();
        } else if (v.equals(quickMarkBtn)) {

            Intent intent = new Intent(ValuateVehicleActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 100);
        } else if (v.equals(explain)) {
            Intent intent = new Intent(ValuateVehicleActivity.this, AppHelpActivity.class);
            intent.putExtra("requested_page_key", "1");
            startActivity(intent);
        } else if (v.getId() == displacement.getId()) {//排量
            // Displacement waits for a model, because the model sets displacementType.
            if (TextUtils.isEmpty(modelId)) {
                Toast.makeText(ValuateVehicleActivity.this, getString(R.string.selectCarStyle), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(displacementType)) {
                CustomDisplacementDialog customDisplacementDialog = new CustomDisplacementDialog(this, "自定义排量");
                customDisplacementDialog.setListener(new CustomDisplacementListener(this));
                customDisplacementDialog.show();
            } else if (!"1".equals(displacementType) || AppUtils.isEmpty(displacementType)) {
                DisplacementDialog displacementDialog = new DisplacementDialog(this, displacementType);
                displacementDialog.setListener(new DisplacementPickListener(this));
                displacementDialog.show();
            }
        } else if (v.equals(transmission)) {//变速箱
            // The transmission picker opens only while no style is chosen, because a style fixes
            // the transmission.
            if (AppUtils.isEmpty(styleId)) {
                if (dialog == null) {
                    dialog = new TransmissionTypeLoader(this, "请选择变速箱");
                    dialog.setListener(new TransmissionPickListener(this));
                }
                dialog.show();
            }
        } else if (v.equals(registrationTime)) {
            locator.show(new LocatorListener(this));
        } else if (v == addPhotoButton) {//添加事故照片
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();
            }

            // Stored on MyApplication so onActivityResult can find the file once the camera
            // returns.
            MyApplication.cameraFile = new File(cameraDir, System.currentTimeMillis() + ".jpg");
            startActivityForResult(creatCaptureIntent(MyApplication.cameraFile), 3023);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valuate_vehicle);
        findViewById(R.id.actionbar).setVisibility(View.VISIBLE);
        setTitleText(getString(R.string.sell_vehicle));
        inflater = LayoutInflater.from(this);
        appSession = (AppSession) MyApplication.getCachedObject(AppSession.KEY);

        locator = new Locator(this, 0);
        username = (EditText) findViewById(R.id.et_username);
        // Name and phone come from the logged-in user's info and can still be edited.
        username.setText(MyApplication.getUserInfo().name);
        contactNumber = (EditText) findViewById(R.id.et_contactNumber);
        contactNumber.setText(MyApplication.getUserInfo().mobile);
        brand = (EditText) findViewById(R.id.tv_brand);
        brand.setOnClickListener(this);
        model = (EditText) findViewById(R.id.et_model);
        model.setOnClickListener(this);
        style = (EditText) findViewById(R.id.et_styleId);
        style.setOnClickListener(this);
        displacement = (EditText) findViewById(R.id.et_displacement);
        displacement.setOnClickListener(this);
        transmission = (EditText) findViewById(R.id.et_transmission);
        transmission.setOnClickListener(this);
        quickMarkBtn = (LinearLayout) findViewById(R.id.quickMarkBtn);
        quickMarkBtn.setOnClickListener(this);
        scancode = (EditText) findViewById(R.id.et_scancode);
        explain = (LinearLayout) findViewById(R.id.explain);
        explain.setOnClickListener(this);
        dashboardMileage = (EditText) findViewById(R.id.et_dashboardMileage);
        registrationTime = (EditText) findViewById(R.id.et_registrationTime);
        registrationTime.setOnClickListener(this);
        aboutAccident = (EditText) findViewById(R.id.et_aboutAccident);
        sellingPrice = (EditText) findViewById(R.id.et_sellingPrice);
        isAccident = (RadioGroup) findViewById(R.id.isAccident);
        final RadioButton noaccident = ((RadioButton) findViewById(R.id.noaccident));
        // The button is checked before the listener is attached, so the accident-details layout
        // keeps its layout-file visibility until the choice changes.
        noaccident.setChecked(true);
        isAccident.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.equals(noaccident)) {
                    findViewById(R.id.eidt_aboutAccident_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.eidt_aboutAccident_layout).setVisibility(View.VISIBLE);
                }
            }
        });

        add = (Button) findViewById(R.id.btn_add);
        add.setOnClickListener(this);

        scenePhotoLayout = (LinearLayout) findViewById(R.id.rl_scenephotos);
        addPhotoButton = (ImageButton) findViewById(R.id.add_scenephoto);
        addPhotoButton.setOnClickListener(this);
        skip = (Button) findViewById(R.id.btn_skip);
        skip.setVisibility(View.GONE);

        findViewById(R.id.viewBrond).setVisibility(View.GONE);
        initImageDialog();
        // Runs last, after every field it fills has been looked up.
        fillFromSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared capture file and frees the last decoded photo.
        MyApplication.cameraFile = null;
        if (null != compressedBitmap)
            compressedBitmap.recycle();
    }
}

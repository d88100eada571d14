/*
 * Shows and edits the signed-in user's profile: it loads the profile from the server, fills the
 * form, checks the input and sends it back with an HTTP PUT. A new avatar comes from the camera or
 * the photo album. It is uploaded to Qiniu storage in two steps: first an upload token is fetched
 * from the server, then the file is put to Qiniu and the returned key is kept for the next save.
 * When the server answers code "400", the stored refresh token is swapped for new tokens and the
 * profile is loaded again. Several fields carry state between an outgoing intent and its result
 * callback, such as the photo path between the camera launch and its result.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.UserInfoBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.PhotoBitmapUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.StringUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.ChooseAddressDialog;
import bralatec.ruanmeng.music_vocalmate.view.CircleImageView;
import bralatec.ruanmeng.music_vocalmate.view.DefaultAddressProvider;

import java.io.File;
import java.util.List;

/**
 * Profile screen. The view fields are used without any assignment in this class, so they must be
 * set up before initView runs, which happens during onCreate after ButterKnife.bind.
 */
public class MyPersoninfoActivity extends BaseActivity {
    EditText edit_nickname;
    EditText edit_name;
    EditText edit_idcard;
    TextView tv_phone;
    EditText edit_email;
    TextView address;
    RadioButton radio_man;
    RadioButton radio_woman;
    CircleImageView mCircleHead;

    EditText edit_school;
    EditText edit_teacher;
    EditText edit_music;


    /**
     * Holds the gender code sent by save: 1 when the male button is checked, 2 otherwise. The load
     * callback uses a local variable with the same name, so loading never changes this field.
     */
    private int gender;

    /**
     * The raw ID number from the server. save sends it when the ID field is locked, because that
     * field shows only a masked copy.
     */
    private String idcode;
    private String nickName;
    private String realName;
    private String idCard;
    private String email;
    private String addressText;
    /**
     * Qiniu key of the last avatar upload that succeeded, sent as "avatar". It stays unset until
     * an upload completes, so a save made before then sends whatever value it held before.
     */
    private String avatar_qn;

    private String school;
    private String teacher;
    private String music;



    private Context mContext;
    private SharePreferenceUtils mSharePreferenceUtils;
    /**
     * One-element arrays that act as mutable holders for the province, city and area picked in the
     * address dialog. choiceRegion replaces them each time it opens.
     */
    private ChooseAddressDialog.Province[] mSelectedProvince;
    private ChooseAddressDialog.City[] mSelectedCity;
    private ChooseAddressDialog.Area[] mSelectedArea;


    /**
     * State shared between takePhotoAfterPermission and the CAMERA branch of onActivityResult:
     * picPath is where the camera writes the photo, and filepath is the rotation-corrected copy
     * that gets uploaded.
     */
    private File photoFile;
    private Uri photoUri;
    private String sdPath;
    private String picPath;
    private String filepath;
    private Uri imageUri;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int CAMERA = 1;
    private static final int STORAGE = 2;
    private static final int BINDPHONE = 3;
    /**
     * Permission request codes, matched in onRequestPermissionsResult. They arrive in a separate
     * callback from the activity request codes, so sharing the value 3 with BINDPHONE does not mix
     * the two up.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;


    /**
     * Binds the layout and then starts loading the profile. mContext has to be set before
     * initView, because every helper below reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center_layout);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Builds the preference helper before the profile request, since the token refresh path reads
     * and writes tokens through it.
     */
    private void initView() {
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);

        personInfoData();
    }

    /**
     * Fetches the profile with a GET and copies each non-empty field into the form. Empty values
     * leave whatever the view already shows. With no network, only a toast is shown.
     */
    private void personInfoData() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.PERSON_INFO)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The code is compared as a string. A missing "code" makes both equals
                            // checks false, so the else branch shows the server's "msg".
                            JSONObject json = JSON.parseObject(response.body().toString());
                            if ("200".equals(json.getString("code"))) {
                                JSONObject result = json.getJSONObject("result");

                                // The "result" object is re-serialized and mapped onto
                                // UserInfoBean with Gson. A null bean skips all form filling.
                                UserInfoBean info = new Gson().fromJson(result.toString(),UserInfoBean.class);
                                if(info != null){
                                    //头像
                                    String avatar = info.getAvatar();
                                    if(!TextUtil.isNull(avatar)){
                                        DrawableCrossFadeFactory drawableCrossFadeFactory =
                                                new DrawableCrossFadeFactory.Builder()
                                                        .setCrossFadeEnabled(true)
                                                        .build();
                                        // Cross-fades the avatar in from its URL and shows the
                                        // default head image if loading fails.
                                        Glide.with(mContext).load(avatar)
                                                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                                                .apply(RequestOptions.errorOf(R.mipmap.default_head))
                                                .into(mCircleHead);
                                    }
                                    //昵称
                                    String nickname = info.getNickname();
                                    if(!TextUtil.isNull(nickname)){
                                        edit_nickname.setText(nickname);
                                        // Moves the cursor to the end of the loaded nickname so
                                        // editing continues after the existing text.
                                        edit_nickname.setSelection(edit_nickname.length());
                                    }
                                    //真实姓名
                                    String realname = info.getRealname();
                                    if(!TextUtil.isNull(realname)){
                                        edit_name.setText(realname);
                                        edit_name.setSelection(edit_name.length());
                                        // Once a real name is on record, the field is locked and
                                        // can no longer be edited here.
                                        edit_name.setEnabled(false);
                                    }
                                    //身份证号码
                                    idcode = info.getIdcode();
                                    if(!TextUtil.isNull(idcode)){
                                        // Shows a masked ID number and locks the field. save then
                                        // sends idcode instead of the masked text, because the
                                        // field is disabled.
                                        edit_idcard.setText(TextUtil.idCardHide(idcode));
                                        edit_idcard.setEnabled(false);
                                    }
                                    //性别
                                    int gender = info.getGender();
                                    // Gender 1 checks the male button. Any other value, such as 0
                                    // or 2, checks the female button. For example, a server value
                                    // of 0 shows female, and a save then sends 2.
                                    if(gender == 1){
                                        radio_man.setChecked(true);
                                        radio_woman.setChecked(false);
                                    }else{
                                        radio_woman.setChecked(true);
                                        radio_man.setChecked(false);
                                    }
                                    //手机
                                    String mobile = info.getMobile();
                                    if(!TextUtil.isNull(mobile)){
                                        // The phone is shown masked. The view stays empty when no
                                        // phone is on record, and layout_phone uses that emptiness
                                        // to decide whether to open phone binding.
                                        tv_phone.setText(TextUtil.phoneAsterisk(mobile));
                                    }
                                    //邮箱
                                    String email = info.getEmail();
                                    if(!TextUtil.isNull(email)){
                                        edit_email.setText(email);
                                    }
                                    //城市
                                    String city = info.getCity();
                                    if(!TextUtil.isNull(city)){
                                        address.setText(city);
                                    }
                                    //音乐主修
                                    String major = info.getMajor();
                                    if(!TextUtil.isNull(major)){
                                        edit_music.setText(major);
                                    }
                                    //学校
                                    String school = info.getSchool();
                                    if(!TextUtil.isNull(school)){
                                        edit_school.setText(school);
                                    }
                                    //老师
                                    String teacher = info.getTeacher();
                                    if(!TextUtil.isNull(teacher)){
                                        edit_teacher.setText(teacher);
                                    }
                                }
                            }else if("400".equals(json.getString("code"))){
                                // A "400" answer is treated as an expired access token:
                                // getRefreshToken swaps tokens and then calls personInfoData
                                // again.
                                getRefreshToken();
                            }else{
                                TextUtil.showToast(mContext,json.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }
    }

    //刷新token
    private void getRefreshToken(){
        // Nothing happens unless the user is marked as logged in, so a logged-out user gets no
        // refresh and no retry.
        if (mSharePreferenceUtils.getIsLogin()) {
            if (NetUtils.isConnected(mContext)) {
                OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("refresh_token", mSharePreferenceUtils.getRefreshToken())//老token
                        .params("platform","app")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                TextUtil.jsonFormat(response.body().toString());
                                JSONObject json = JSON.parseObject(response.body().toString());
                                if ("200".equals(json.getString("code"))) {
                                    JSONObject jObject = json.getJSONObject("result");
                                    String refresh_token = jObject.getString("refresh_token");//新
                                    String access_token = jObject.getString("access_token");//新

                                    // The new tokens are stored before personInfoData reloads the
                                    // profile, so the retried request can use them.
                                    mSharePreferenceUtils.setRefreshToken(refresh_token);
                                    mSharePreferenceUtils.setAccessToken(access_token);

                                    // The retry is always the profile load, even when the 400 came
                                    // from save. The edits are not re-sent, so the user has to
                                    // press save again.
                                    personInfoData();
                                }else{
                                    // Any other answer from the refresh clears all stored user
                                    // data and shows the server message.
                                    mSharePreferenceUtils.cleanAllData(MyPersoninfoActivity.this);

                                    TextUtil.showToast(mContext, json.getString("msg"));
                                }
                            }
                        });
            } else {
                TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
            }
        }
    }
    /**
     * Dispatches clicks by view id. This method is not wired to any view within this class.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back:
                // The soft keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                TextUtil.hideSoft(mContext);
                finish();
                break;
            //头像修改
            case R.id.layout_head:
                // Index 0 ("相机", camera) opens the camera flow, and any other index, here 1 ("相册",
                // album), opens the album flow.
                String[] mItems = new String[]{"相机", "相册"};
                new AlertDialog.Builder(mContext)
                        .setIcon(R.mipmap.logo_music)
                        .setTitle("选择方式")
                        .setItems(mItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    openCamera();
                                } else {
                                    openAlbum();
                                }
                            }
                        })
                        .show();
                break;
            //手机号
            case R.id.layout_phone:
                // Phone binding opens only while no phone is shown. A bound, masked phone makes
                // the click do nothing.
                if (TextUtil.isNull(tv_phone.getText().toString().trim())) {
                    Intent intent = new Intent(mContext, BingPhoneActivity.class);
                    intent.putExtra("bind", "check");
                    intent.putExtra("info", "new");
                    // The result comes back in onActivityResult under BINDPHONE and is accepted
                    // only with result code 1000.
                    startActivityForResult(intent, BINDPHONE);
                }
                break;
            //地址
            case R.id.layout_adress:
                choiceRegion();
                break;
            //保存
            case R.id.save_info:
                save();
                break;
        }
    }

    /**
     * Reads and trims every field, then stops at the first empty required value with a toast.
     * Nickname, real name, ID (only while editable), email, address, school, teacher and major are
     * checked in that order. Only after every check passes is the PUT sent.
     */
    private void save(){
        nickName = edit_nickname.getText().toString().trim();
        realName = edit_name.getText().toString().trim();
        idCard = edit_idcard.getText().toString().trim();
        email = edit_email.getText().toString().trim();
        addressText = address.getText().toString().trim();

        school = edit_school.getText().toString().trim();
        teacher = edit_teacher.getText().toString().trim();
        music = edit_music.getText().toString().trim();

        if (TextUtil.isNull(nickName)) {
            TextUtil.showToast(mContext,"请填写昵称");
            return;
        }

        if (TextUtil.isNull(realName)) {
            TextUtil.showToast(mContext,"请填写真实姓名");
            return;
        }

        // A disabled ID field holds a masked number, so the real value comes from idcode, which
        // the last profile load set.
        if (edit_idcard.isEnabled()) {
            if (TextUtil.isNull(idCard)) {
                TextUtil.showToast(mContext,"请填写证件号码");
                return;
            }
        } else {
            idCard = idcode;
        }
        if (TextUtil.isNull(email)) {
            TextUtil.showToast(mContext,"请填写邮箱地址");
            return;
        }

        if (TextUtil.isNull(addressText)) {
            TextUtil.showToast(mContext,"请选择地址");
            return;
        }

        if (TextUtil.isNull(school)) {
            TextUtil.showToast(mContext,"请填写学校");
            return;
        }
        if (TextUtil.isNull(teacher)) {
            TextUtil.showToast(mContext,"请填写老师");
            return;
        }
        if (TextUtil.isNull(music)) {
            TextUtil.showToast(mContext,"请填写音乐主修");
            return;
        }

        // Maps the radio buttons to the server's gender codes: male gives 1, and anything else,
        // including neither button checked, gives 2.
        if (radio_man.isChecked()) {
            gender = 1;
        } else {
            gender = 2;
        }

        if (NetUtils.isConnected(mContext)) {
            // The same PERSON_INFO URL used for loading, called with PUT. The address text goes
            // out as "city" and the major as "major".
            OkGo.<String>put(MyHttpUtils.PERSON_INFO)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("nickname", nickName)   //昵称
                    .params("realname", realName)   //真实姓名
                    .params("email", email)     //邮箱
                    .params("avatar", avatar_qn)    //头像
                    .params("gender", gender)        //性别
                    .params("city", addressText)      //城市

                    .params("school", school)       //学校
                    .params("teacher", teacher)     //老师
                    .params("major", music)         //音乐主修

                    .params("idcode", idCard)       //证件号
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body().toString());
                            Log.d("保存数据", json.toString());
                            if ("200".equals(json.getString("code"))) {
                                TextUtil.hideSoft(mContext);
                                // finish() runs before the nickname is stored, but the callback
                                // still completes, so the new name still reaches the preferences.
                                finish();

                                //保存昵称
                                SharePreferenceUtils spu = new SharePreferenceUtils(mContext);
                                spu.setUsername(nickName);

                            }else if("400".equals(json.getString("code"))){
                                getRefreshToken();
                            }else{
                                TextUtil.showToast(mContext,json.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }
    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        // The camera flow needs both camera and storage read permission. If either is missing,
        // both are requested and the flow continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {
            // External storage must be mounted, because the photo is written to its root.
            if (hasSdcard()) {
                takePhotoAfterPermission();
            } else {
                TextUtil.showToast(mContext,"设备没有SD卡");
            }
        }
    }

    /**
     * 相册
     */
    private void openAlbum() {
        // The album picker needs storage read permission first. Once it is granted, the same pick
        // intent is started from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, STORAGE);
        }
    }


    /**
     * Builds a target file under the external storage root, named from StringUtils.getTime() plus
     * ".png", and asks the camera app to write the full-size photo there. The path stays in
     * picPath for the CAMERA result.
     */
    private void takePhotoAfterPermission() {

        sdPath = Environment.getExternalStorageDirectory().getPath();
        picPath = sdPath + "/" + StringUtils.getTime() + ".png";

        photoFile = new File(picPath);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        photoUri = Uri.fromFile(photoFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext()
                    .getPackageName() + ".provider", photoFile);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the camera app read access to the content URI. Write access is not requested
            // by this flag.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        takePhotoAfterPermission();
                    } else {
                        TextUtil.showToast(mContext,"设备没有SD卡");
                    }
                } else {
                    TextUtil.showToast(mContext,"请允许打开相机");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, STORAGE);
                } else {
                    TextUtil.showToast(mContext,"请允许打操作SDCard");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case STORAGE:
                if (resultCode == RESULT_OK) {
                    imageUri = data.getData();
                    // The first assignment is overwritten at once. The URI that is queried is the
                    // one StringUtils.geturi derives from the intent.
                    imageUri = StringUtils.geturi(data, mContext);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    //好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor cursor = mContext.getContentResolver().query(imageUri, proj, null, null, null);
                    if (cursor != null) {
                        String path;
                        try {
                            //按我个人理解 这个是获得用户选择的图片的索引值
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            //将光标移至开头 ，这个很重要，不小心很容易引起越界
                            cursor.moveToFirst();
                            //最后根据索引值获取图片路径
                            path = cursor.getString(columnIndex);
                        } finally {
                            // The cursor is closed after reading, also when reading it throws.
                            cursor.close();
                        }


                        // Decodes a thumbnail of at most 512 by 512 for the preview. The full-size
                        // file at path is what gets uploaded.
                        Bitmap bitmap = StringUtils.getImageThumbnail(path, 512, 512);

                        mCircleHead.setImageBitmap(bitmap);


                        postToQN(path);
                    }

                }
                break;
            case CAMERA:
                if (resultCode == RESULT_OK) {
                    // Both branches do the same work. The extra FileProvider call on N and above
                    // returns a URI that is not used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", photoFile);

                        // Writes a rotation-corrected copy of the photo and returns its path. The
                        // original at picPath is then deleted, and the corrected copy in filepath
                        // is the one uploaded.
                        filepath = PhotoBitmapUtils.amendRotatePhoto(picPath, mContext);
                        Glide.with(mContext).load(filepath).apply(RequestOptions.centerCropTransform())
                                .into(mCircleHead);
                        deleteSingleFile(picPath);
                    } else {
                        filepath = PhotoBitmapUtils.amendRotatePhoto(picPath, mContext);
                        Glide.with(mContext).load(filepath).apply(RequestOptions.centerCropTransform())
                                .into(mCircleHead);
                        deleteSingleFile(picPath);
                    }
                    postToQN(filepath);
                }
                break;
            case BINDPHONE:
                // Phone binding reports success with result code 1000 and a "phone" extra. An
                // empty phone leaves the view unchanged.
                if (resultCode == 1000) {
                    String phone = data.getStringExtra("phone");
                    if (!TextUtil.isNull(phone)) {
                        tv_phone.setText(TextUtil.phoneAsterisk(phone));
                    }
                }
                break;
        }
    }

    /**
     * Two-step avatar upload. First a token of type "image" is fetched from the server. Then the
     * file at path is put to Qiniu with a key made from the MD5 of the current time in
     * milliseconds. On success, the key Qiniu returns is stored in avatar_qn for the next save.
     * Failures only show a toast, and the previous avatar_qn is kept.
     */
    private void postToQN(final String path) {
        // The upload manager is set to a fixed Qiniu zone rather than finding the bucket's region
        // itself, so the token's bucket must live in that zone.
        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone1)
                .build();
        //实例化一个上传的实例
        final UploadManager uploadManager = new UploadManager(config);

        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.UPLOAD_TOKEN)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("type", "image")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            if ("200".equals(jsonObject.getString("code"))) {
                                JSONObject jsonRoot = jsonObject.getJSONObject("result");
                                String token = jsonRoot.getString("token");


                                // The final null is the upload options argument, so the SDK's
                                // defaults apply. The completion handler runs after the upload
                                // ends, which can be after save has already been pressed.
                                uploadManager.put(path, TextUtil.md5(String.valueOf(System.currentTimeMillis())) + "", token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                                        if (info.isOK()) {
                                            //拿到 key 上传到服务器
                                            avatar_qn = key;
                                        } else {
                                            Toast.makeText(mContext, "上传失败!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, null);
                            } else {
                                TextUtil.showToast(mContext,jsonObject.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }
    }


    /**
     * 返回 sd卡是否存在
     */
    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 选择地址
     */
    private void choiceRegion() {
        final List<ChooseAddressDialog.Province> mList = new DefaultAddressProvider().getAddressData(mContext);

        // The holders are recreated on every open, so the initial codes passed to the dialog come
        // from these fresh objects, not from the previous choice.
        mSelectedProvince = new ChooseAddressDialog.Province[]{new ChooseAddressDialog.Province()};
        mSelectedCity = new ChooseAddressDialog.City[]{new ChooseAddressDialog.City()};
        mSelectedArea = new ChooseAddressDialog.Area[]{new ChooseAddressDialog.Area()};


        new ChooseAddressDialog(mContext).setAddressData(mList)
                .setInitPCDCode(mSelectedProvince[0] != null ? mSelectedProvince[0].id : "",
                        mSelectedCity[0] != null ? mSelectedCity[0].id : "",
                        mSelectedArea[0] != null ? mSelectedArea[0].id : "")
                .setChoiceCompleteListeners(new ChooseAddressDialog.OnChoiceCompleteListeners() {
                    @Override
                    public void onChoiceComplete(ChooseAddressDialog.Province province, ChooseAddressDialog.City city, ChooseAddressDialog.Area area) {
                        mSelectedProvince[0] = province;
                        mSelectedCity[0] = city;
                        mSelectedArea[0] = area;

                        // Only the view text keeps the choice once the dialog closes. save reads
                        // the address from this view, not from the holders.
                        address.setText(mSelectedProvince[0].name + mSelectedCity[0].name + mSelectedArea[0].name);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TextUtil.hideSoft(mContext);
    }
}

/*
 * Shows the signed-in subscriber's profile from the LoginResponse saved in UserDefaultData: a
 * header (name, service code, expiry, phone number, activation date), three document images, and
 * identity and address fields. onCreate loads that response once and then fills each section in
 * turn; every section reads the same loginResponse, so it has to be loaded first. The three image
 * URLs are also kept in images in a fixed order, and tapping an image opens a slideshow dialog at
 * that index. The menu's edit item opens the editor, and the up and back actions close the screen,
 * each with a slide transition.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.data.net.api.Api;
import bi.lumitel.data.net.dto.UserInfoDTO;
import bi.lumitel.data.net.item.Image;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.fragment.SlideshowDialogFragment;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.helper.PhoneNumberUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrolix.mobile.android.dateutils.DateUtils;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;
import java.util.Date;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity itself; it is set in onCreate and used as the Context for resources,
     * storage and Glide.
     */
    private Context context;

    @BindView(R.id.userName)
    TextView tvUserName;
    @BindView(R.id.tv_package)
    TextView tvPackage;
    @BindView(R.id.tv_desc_expried)
    TextView tvExpried;
    @BindView(R.id.tv_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_activated)
    TextView tvActivedDate;

    @BindView(R.id.tvDistict)
    TextView tvDistict;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvPrecenct)
    TextView tvPrecenct;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.image3)
    ImageView imageView3;

    @BindView(R.id.tv_idNumber)
    TextView tv_idNumber;
    @BindView(R.id.tv_idType)
    TextView tv_idType;
    @BindView(R.id.tv_profesion)
    TextView tv_profesion;
    @BindView(R.id.tv_father_name)
    TextView tv_father_name;
    @BindView(R.id.tv_mother_name)
    TextView tv_mother_name;

    /**
     * Login data read once in onCreate; every config method dereferences it and its user info
     * directly, so it has to be loaded before any of them runs.
     */
    private LoginResponse loginResponse;

    /**
     * Preview list in the same order as image1, image2 and image3; the showPreview handlers pass
     * index 0, 1 or 2 into it.
     */
    private ArrayList<Image> images;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_user_info);
        // Views have to be bound before the config methods below write to them.
        bindViews();
        context = this;
        setupToolbarTitle(context.getString(R.string.information));
        ActionBar actionBar = getSupportActionBar();
        // All loading sits inside this check, so loginResponse, images and the displayed data are
        // set up only when the theme provides an action bar.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            images = new ArrayList<>();
            // Reads the object saved under the LoginResponse class name as its key.
            loginResponse = UserDefaultData.getInstance(context).getObject(LoginResponse.class.getName(),
                    LoginResponse.class);

            configDataHeader();
            configUserInfoImage();
            configUserInfo();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Its edit item opens the profile editor (moveEditUser).
        getMenuInflater().inflate(R.menu.user_info_edit, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        switch (item.getItemId()) {
            // The up arrow closes the screen with the same slide-right transition as the back
            // button.
            case android.R.id.home: {
                finish();
                startSlideRightTransition();
                return true;
            }
            case R.id.edit_action:
                moveEditUser();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {

    }

    private void configDataHeader() {

        // A missing customer name is replaced by a single space.
        String userDisplay = loginResponse.getUserInfo().getCustName() == null ? " " : loginResponse.getUserInfo().getCustName();
        tvUserName.setText(userDisplay);

        //set PackageName
        tvPackage.setText(getString(R.string.title_package_user) + " " + loginResponse.getOcsData().getServiceCode());

        // Converts the stored stop date from the GlobalDefine.YYMMDD pattern to
        // GlobalDefine.DDMMYYY for display.
        String dateExpried = DateUtils.formatStringDateWithFormat(loginResponse.getOcsData().getServiceStopDate(),
                GlobalDefine.YYMMDD, GlobalDefine.DDMMYYY);
        tvExpried.setText(getString(R.string.title_expired_user) + " " + dateExpried);

        // set Phone Number
        String phoneDisplay = PhoneNumberUtils.getGeneralLumitelPhoneNumber(loginResponse.getUserInfo().getMsisdn());
        tvPhoneNumber.setText(getString(R.string.title_phone_user) + " " + phoneDisplay);

        //set ActivedDate
        String dateActivated = DateUtils.formatDateByMillisecondsWithFormat(Long.parseLong(loginResponse.getUserInfo().getStartTime()) / 1000, GlobalDefine.DDMMYYY);
        // Passes the formatted string back through DateUtils with the same DDMMYYY pattern before
        // it is displayed.
        dateActivated = DateUtils.formatStringDateWithFormat(dateActivated, GlobalDefine.DDMMYYY);
        tvActivedDate.setText(getString(R.string.title_activated) + " " + dateActivated);

    }

    private void configUserInfoImage() {
        UserInfoDTO userInfoDTO = loginResponse.getUserInfo();
        // Each URL is the base image URL with the stored file name appended to it.
        String url1 = Api.BASE_IMAGE_URL + userInfoDTO.getImageName();
        String url2 = Api.BASE_IMAGE_URL + userInfoDTO.getImageNameNo1();
        String url3 = Api.BASE_IMAGE_URL + userInfoDTO.getImageNameNo2();


        // Glide shows ic_no_image while the image loads and again if the load fails, and caches
        // both the source and the resized image on disk.
        Glide.with(context)
                .load(url1)
                .error(R.drawable.ic_no_image)
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(imageView1);

        Glide.with(context)
                .load(url2)
                .fitCenter()
                .error(R.drawable.ic_no_image)
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView2);

        Glide.with(context)
                .load(url3)
                .fitCenter()
                .error(R.drawable.ic_no_image)
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView3);

        // All three preview entries share this one timestamp, taken when the screen is built.
        Date date = new Date();
        String timeStamp = String.valueOf(date.getTime());

        Image image1 = new Image("Image", url1,url1,url1, timeStamp);
        Image image2 = new Image("Image", url2,url2,url2, timeStamp);
        Image image3 = new Image("Image", url3,url3,url3, timeStamp);

        // The add order fixes indices 0, 1 and 2 used by showPreview1 to showPreview3, so
        // reordering these lines would open the wrong image.
        images.add(image1);
        images.add(image2);
        images.add(image3);

    }

    private void configUserInfo() {
        UserInfoDTO userInfoDTO = loginResponse.getUserInfo();

        tv_idNumber.setText(userInfoDTO.getIdNo());
        tv_idType.setText(userInfoDTO.getIdType());
        tv_profesion.setText(userInfoDTO.getProfession());
        tv_father_name.setText(userInfoDTO.getFatherName());
        tv_mother_name.setText(userInfoDTO.getMotherName());

        tvProvince.setText(userInfoDTO.getProvinceName());
        tvPrecenct.setText(userInfoDTO.getPrecinctName());
        tvDistict.setText(userInfoDTO.getDistrictName());
        tvAddress.setText(userInfoDTO.getAddress());
    }

    /**
     * Starts the editor without finishing this screen, so returning from it comes back here; the
     * displayed data is loaded only in onCreate.
     */
    private void moveEditUser() {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        startActivity(intent);
        startSlideLeftTransition();
    }

    /**
     * Passes the whole list and the start index to SlideshowDialogFragment through its arguments;
     * putSerializable needs the list's elements to be serializable.
     */
    private void openPreviewImage(ArrayList<Image> images , int position){
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("position", position);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
        newFragment.setArguments(bundle);
        // Shows the dialog under the tag "slideshow", which commits the given transaction.
        newFragment.show(ft, "slideshow");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes explicitly and swaps in the slide-right exit animation after the default back
        // handling.
        finish();
        startSlideRightTransition();
    }

    @OnClick(R.id.image1)
    public void showPreview1(){
        openPreviewImage(images, 0);
    }

    @OnClick(R.id.image2)
    public void showPreview2(){
        openPreviewImage(images, 1);
    }

    @OnClick(R.id.image3)
    public void showPreview3(){
        openPreviewImage(images, 2);
    }
}

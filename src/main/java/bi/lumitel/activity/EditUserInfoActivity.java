/*
 * Edits the logged-in user's profile. onCreate fills the text fields from the LoginResponse stored
 * in UserDefaultData, then fetches provinces, and picking a province fetches its districts into
 * the second spinner. The accept menu action runs validate(); if it passes, the trimmed fields and
 * both spinner names go into a UserEditRequest sent through UserDataRepository. Tapping one of the
 * three image slots records it in imageViewSelect and opens a content chooser, and
 * onActivityResult loads the returned picture into that slot. Each network call shows a progress
 * dialog that its callback dismisses on success and on failure.
 */
package bi.lumitel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import bi.lumitel.R;
import bi.lumitel.adapter.DistrictsAdapter;
import bi.lumitel.adapter.ProvincesAdapter;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.dto.UserInfoDTO;
import bi.lumitel.data.net.item.DistrictItem;
import bi.lumitel.data.net.item.ProvinceItem;
import bi.lumitel.data.net.request.UserEditRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.DistrictResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.ProvinceResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The activity is itself the listener for both spinners; onItemSelected acts on the province
 * spinner alone.
 */
public class EditUserInfoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.editFullName)
    EditText editFullName;
    @BindView(R.id.editDateOfBirth)
    EditText editDateOfBirth;
    @BindView(R.id.editIssueDate)
    EditText editIssueDate;
    @BindView(R.id.editProfession)
    EditText editProfession;
    @BindView(R.id.editFatherName)
    EditText editFatherName;
    @BindView(R.id.editMotherName)
    EditText editMotherName;
    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.spProvince)
    Spinner spProvince;
    @BindView(R.id.spDistrict)
    Spinner spDistrict;
    @BindView(R.id.editImg1)
    ImageView imageView1;
    @BindView(R.id.editImg2)
    ImageView imageView2;
    @BindView(R.id.editImg3)
    ImageView imageView3;

    /**
     * Set in onCreate when an action bar exists, and fetched again before each list request;
     * onRightAction uses whatever instance is stored here.
     */
    UserDataRepository userDataRepository;
    /**
     * Profile taken from the stored login response; loadDefaultUserInfo copies it into the text
     * fields.
     */
    private UserInfoDTO userInfo;
    private Context context;
    /**
     * Provinces shown in spProvince, in adapter order, so onItemSelected can look up the chosen
     * one by position; empty until loadProvince succeeds.
     */
    private List<ProvinceItem> mProvinces;
    private ProvincesAdapter provincesAdapter;
    private DistrictsAdapter districtsAdapter;
    /**
     * Districts shown in spDistrict; replaced on each successful district fetch.
     */
    private List<DistrictItem> mDistrictItems;
    /**
     * Slot that the next picked image goes into; set by the pickImage methods and restored by view
     * id after recreation.
     */
    private ImageView imageViewSelect;
    /**
     * Compared in onRequestPermissionsResult against "Take Photo" and "Choose from Library" to
     * choose camera or gallery.
     */
    private String userChoosenTask;
    /**
     * Request codes handed to startActivityForResult; onActivityResult routes 0 to the camera
     * handler and 1 to the gallery handler.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_info_fragment);
        // Binding comes right after setContentView, because loadDefaultUserInfo below writes into
        // the bound EditTexts.
        bindViews();
        context = this;
        // The slot tapped before a recreation (e.g. a rotation while the gallery is open).
        if (savedInstanceState != null) {
            imageViewSelect = findViewById(savedInstanceState.getInt("imageViewSelect"));
        }
        setupToolbarTitle(context.getString(R.string.tile_screen_edit_info));
        ActionBar supportActionBar = getSupportActionBar();
        // All loading sits inside this check, so without an action bar the fields stay empty and
        // userInfo and userDataRepository stay null.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The login response is stored under its class name as key; userInfo is read from it.
            LoginResponse loginResponse = UserDefaultData.getInstance(context).getObject(LoginResponse.class.getName(), LoginResponse.class);
            userInfo = loginResponse.getUserInfo();
            userDataRepository = UserDataRepository.getInstance(context);
            mProvinces = new ArrayList<>();
            // Must run after userInfo is assigned, since it reads every field from it.
            loadDefaultUserInfo();
            loadProvince();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accept_edit_infor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final boolean handled;
        switch (menuItem.getItemId()) {
            // The up arrow closes the screen with the same slide-right transition as the back key.
            case android.R.id.home:
                finish();
                startSlideRightTransition();
                handled = true;
                break;
            case R.id.accept_action:
                onRightAction();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;

    }

    @OnClick(R.id.editImg1)
    public void pickImage1() {
        // The slot is recorded before the chooser opens so onSelectFromGalleryResult knows where
        // the result belongs.
        imageViewSelect = imageView1;
        selectImage();
    }

    @OnClick(R.id.editImg2)
    public void pickImage2() {
        imageViewSelect = imageView2;
        selectImage();
    }

    @OnClick(R.id.editImg3)
    public void pickImage3() {
        imageViewSelect = imageView3;
        selectImage();
    }

    /**
     * Opens the gallery chooser directly; cameraIntent is reached from onRequestPermissionsResult
     * alone.
     */
    private void selectImage() {
        galleryIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 123 reruns the chosen task once the first permission is granted; other codes and
        // denials are ignored.
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(userChoosenTask.equals("Take Photo"))
                        cameraIntent();
                    else if(userChoosenTask.equals("Choose from Library"))
                        galleryIntent();
                }
                break;
        }
    }

    private void cameraIntent() {
        // The camera returns a small bitmap in the result extras under "data", which
        // onCaptureImageResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        // Accepts any image MIME type, and the chooser lets the user pick the app that supplies
        // the content URI.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The gallery result still finds its slot when the screen is recreated meanwhile.
        if (imageViewSelect != null) {
            outState.putInt("imageViewSelect", imageViewSelect.getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, leaving the slot as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        // If the intent is null or decoding throws, bm stays null and the chosen slot is cleared.
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Matches the remembered slot against the bound views; anything other than the first two
        // goes to imageView3. imageViewSelect must be set, or equals throws.
        if (imageViewSelect.equals(imageView1))
            imageView1.setImageBitmap(bm);
        else if (imageViewSelect.equals(imageView2))
            imageView2.setImageBitmap(bm);
        else
            imageView3.setImageBitmap(bm);
    }

    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 90 into memory first; the bytes are then written to the file in one
        // call.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // The name is the current time in milliseconds, so a time of 12345 gives 12345.jpg at the
        // external storage root.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        try {
            // createNewFile returns false if the file already exists; the stream below writes over
            // it anyway.
            destination.createNewFile();
            // Closed by the try, also when the write fails.
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(bytes.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The preview shows the in-memory thumbnail, not the file just written.
        imageView1.setImageBitmap(thumbnail);
    }

    /**
     * Sends provinceItem.getProvince() with the stored token; when offline nothing is fetched and
     * the district spinner keeps its old items.
     */
    private void getDistrictWithProvince(ProvinceItem provinceItem) {
        if (checkNetworkAvailable(context)) {
            showProgressDialog(context);
            userDataRepository = UserDataRepository.getInstance(context);
            userDataRepository.getDistricts(getStoredToken(context), provinceItem.getProvince(), new DataCallBack<DistrictResponse>() {
                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    // An expired token sends the user to login, any other code shows a generic
                    // error, and the dialog is closed either way.
                    if (errorCode == GlobalDefine.TOKEN_EXPIRED)
                        redirectToLogin();
                    else
                        showGenericError(context);
                    dismissProgressDialog();

                }

                @Override
                public void onFail(Call<DistrictResponse> call, Throwable t) {
                    dismissProgressDialog();
                    showGenericError(context);
                }

                @Override
                public void onSuccess(DistrictResponse response) {
                    processGetDistrictSuccess(response);
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Same pattern as the district fetch: skipped offline, with the progress dialog closed on each
     * callback path.
     */
    private void loadProvince() {
        if (checkNetworkAvailable(context)) {
            showProgressDialog(context);
            userDataRepository = UserDataRepository.getInstance(context);
            userDataRepository.getProvinces(getStoredToken(context), new DataCallBack<ProvinceResponse>() {
                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    if (errorCode == GlobalDefine.TOKEN_EXPIRED)
                        redirectToLogin();
                    else
                        showGenericError(context);
                    dismissProgressDialog();

                }

                @Override
                public void onFail(Call<ProvinceResponse> call, Throwable t) {
                    dismissProgressDialog();
                    showGenericError(context);
                }

                @Override
                public void onSuccess(ProvinceResponse response) {
                    // The spinner is filled before the dialog closes, so the user never sees an
                    // empty spinner without a dialog.
                    processDataResultSuccess(response);
                    dismissProgressDialog();
                }
            });
        }
    }

    private void processDataResultSuccess(ProvinceResponse response) {
        // Replacing mProvinces keeps the positions used in onItemSelected aligned with the new
        // adapter.
        mProvinces = response.getProvinces();
        provincesAdapter = new ProvincesAdapter(context, R.layout.spiner_item, mProvinces);
        provincesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spProvince.setAdapter(provincesAdapter);
        // The listener is attached after setAdapter; when the spinner reports its initial
        // selection, the first province's districts load.
        spProvince.setOnItemSelectedListener(this);
    }

    private void processGetDistrictSuccess(DistrictResponse response) {
        // A null response is ignored and the previous districts stay in place.
        if (response != null) {
            if (mDistrictItems != null) {
                // Empties the list the previous adapter was showing before the reference moves to
                // the new one.
                mDistrictItems.clear();
            }
            mDistrictItems = response.getDistricts();
            districtsAdapter = new DistrictsAdapter(context, R.layout.spiner_item, mDistrictItems);
            districtsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //Setting the ArrayAdapter data on the Spinner
            spDistrict.setAdapter(districtsAdapter);
            spDistrict.setOnItemSelectedListener(this);
        }

    }

    /**
     * Birth date and issue date start blank, so validate() fails until the user types both.
     */
    private void loadDefaultUserInfo() {
        editFullName.setText(userInfo.getCustName());
        editDateOfBirth.setText("");
        editIssueDate.setText("");
        editProfession.setText(userInfo.getProfession());
        editFatherName.setText(userInfo.getFatherName());
        editMotherName.setText(userInfo.getMotherName());
        editAddress.setText(userInfo.getAddress());
    }

    @Override
    public void onBackPressed() {
        // Closes the screen and plays the slide-right transition, the same exit as the up arrow.
        super.onBackPressed();
        finish();
        startSlideRightTransition();
    }


    /**
     * Sends the screen's fields through user/edit when validate() passes, and shows the answer.
     */
    private void onRightAction() {
        // Validation runs first so field errors show even offline; on failure the && skips the
        // network check.
        if (validate() && checkNetworkAvailable(context)) {
            UserEditRequest request = new UserEditRequest();
            request.setToken(getStoredToken(context));
            request.setCustName(editFullName.getText().toString().trim());
            request.setDateOfBirth(editDateOfBirth.getText().toString().trim());
            request.setIssueDate(editIssueDate.getText().toString().trim());
            request.setProfession(editProfession.getText().toString().trim());
            request.setFatherName(editFatherName.getText().toString().trim());
            request.setMotherName(editMotherName.getText().toString().trim());
            request.setAddress(editAddress.getText().toString().trim());
            // validate() has already rejected a null selection in either spinner, so each cast has
            // an item to read its name from.
            request.setProvinceName(((ProvinceItem) spProvince.getSelectedItem()).getName());
            request.setDistrictName(((DistrictItem) spDistrict.getSelectedItem()).getName());
            showProgressDialog(context);
            userDataRepository.updateUserInfo(request, new DataCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    dismissProgressDialog();
                    // The toast shows the server's message text.
                    showSuccessToast(context, response.getMessage());
                }

                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    dismissProgressDialog();
                    // Error codes, including an expired token, are handled by the shared
                    // handleErrorCode here, unlike the list fetches.
                    handleErrorCode(errorCode, context);
                }

                @Override
                public void onFail(Call<CommonResponse> call, Throwable t) {
                    dismissProgressDialog();
                    showGenericError(context);
                }
            });
        }
    }

    private boolean validate() {
        // Checks fields in screen order and stops at the first problem: with a blank name and a
        // blank address, only the name gets an error and focus.
        boolean valid = false;
        String fullName = editFullName.getText().toString().trim();
        String dateOfBirth = editDateOfBirth.getText().toString().trim();
        String issueDate = editIssueDate.getText().toString().trim();
        String profession = editProfession.getText().toString().trim();
        String fatherName = editFatherName.getText().toString().trim();
        String motherName = editMotherName.getText().toString().trim();
        String address = editAddress.getText().toString().trim();

        if (fullName.isEmpty()) {
            editFullName.setError(getString(R.string.vld_empty_full_name));
            focusAndShowKeyboard(editFullName);
        } else if (dateOfBirth.isEmpty()) {
            editDateOfBirth.setError(getString(R.string.vld_empty_day_of_birth));
            focusAndShowKeyboard(editDateOfBirth);
        } else if (issueDate.isEmpty()) {
            editIssueDate.setError(getString(R.string.vld_empty_issue_date));
            focusAndShowKeyboard(editIssueDate);
        } else if (profession.isEmpty()) {
            editProfession.setError(getString(R.string.vld_empty_profession));
            focusAndShowKeyboard(editProfession);
        } else if (fatherName.isEmpty()) {
            editFatherName.setError(getString(R.string.vld_empty_father_name));
            focusAndShowKeyboard(editFatherName);
        } else if (motherName.isEmpty()) {
            editMotherName.setError(getString(R.string.vld_empty_mother_name));
            focusAndShowKeyboard(editMotherName);
        } else if (address.isEmpty()) {
            editAddress.setError(getString(R.string.vld_empty_address));
            focusAndShowKeyboard(editAddress);
        } else if (spProvince.getSelectedItem() == null)
            showError(context, getString(R.string.vld_empty_province));
        else if (spDistrict.getSelectedItem() == null)
            showError(context, getString(R.string.vld_empty_district));
        else
            valid = true;
        return valid;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Both spinners report here; only a province change triggers a district fetch, while the
        // district choice is read later in onRightAction.
        switch (parent.getId()) {
            case R.id.spProvince:
                // The position indexes mProvinces, which matches the adapter built from the same
                // list.
                getDistrictWithProvince(mProvinces.get(position));
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

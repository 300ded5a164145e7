/*
 * Shows and edits the user's card: the photo album grid, nickname, gender, signature, first bound
 * vehicle, the friend-request toggle and the vehicle's public toggle. onResume rebinds the views,
 * draws the card with the listeners detached and then attaches them, so drawing never counts as an
 * edit or sends a request. Toggle and grid edits set cardChanged, which onStop uses to decide
 * whether to save. The public toggle sends a request that carries the requested state, and the
 * callbacks use that state to update the car list or set the toggle back. New photos come from the
 * camera (101) or gallery (100) and go to PhotoUploadTask.
 */
package com.tordalia.client.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.utils.UserIconDisplayer;
import com.tordalia.client.adapter.PhotoGridAdapter;
import com.tordalia.client.data.CardManager;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.data.ClientDataTracker;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.iqprovider.Card.Photo;
import com.tordalia.client.iqprovider.Card.Vehicle;
import com.tordalia.client.ui.chat.ModiftyNickNameActivity;
import com.tordalia.client.ui.tab.CarNetMainActivity;
import com.tordalia.client.ui.widget.ExtendGridView;
import com.tordalia.oxygen.widget.ConfirmDialog;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MainSettingFragment extends BaseFragment implements OnClickListener {
    private ExtendGridView iconGrid;
    private TextView nicknameText, sexText, signText, carCodeText;
    private RelativeLayout nicknameRow, sexRow, signRow, carRow;
    private ToggleButton addFriendToggle;
    /**
     * The listener is swapped out whenever this toggle's state is set by code rather than by a
     * tap.
     */
    ToggleButton publicCarToggle;
    /**
     * Kept in a field so showPublicState can reattach this same listener after setting the toggle
     * silently.
     */
    private OnCheckedChangeListener publicCarListener;
    private Button  clearInfoButton;
    private ClientDataTracker userPrefs;
    ImageView userIcon;
    private ImageView carMarkIcon;
    /**
     * The card being edited: loaded in onCreate, replaced by the edit screen's result, and read
     * and written by the upload task.
     */
    Card card;
    /**
     * Album list that the upload task appends the new photo to on its background thread, then
     * hands to the card and the grid.
     */
    ArrayList<Photo> album;
    /**
     * True from the upload task's start until its result is handled; while it is set, showUserInfo
     * leaves the grid alone and both photo entry points only show a toast.
     */
    public boolean uploading = false;
    /**
     * Set by toggle and grid edits, cleared each time showUserInfo redraws, and checked in onStop
     * to decide whether to save the card.
     */
    boolean cardChanged;
    PhotoGridAdapter iconAdapter;
    /**
     * File the camera is told to write to; onActivityResult uploads this path for request 101.
     */
    File cameraFile;
    /**
     * User name from preferences, shown when the card has no nickname.
     */
    private String defaultNickname;
    /**
     * Set by the cast in onAttach, so attaching to any other activity type throws
     * ClassCastException.
     */
    CarNetMainActivity activity;
    protected DisplayImageOptions userIconOptions,carLogoOptions;
    protected ImageLoader imageLoader;

    @Override
    public void onAttach(Activity host) {
        super.onAttach(host);
        activity = (CarNetMainActivity) host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        imageLoader = ImageLoader.getInstance();
        carLogoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
                .showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
        userIconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cxz_chat_userimg_d).showImageForEmptyUri(R.drawable.cxz_chat_userimg_d).cacheInMemory().cacheOnDisc()
                .displayer(new UserIconDisplayer()).build();
        // activity is already set here because onAttach runs before onCreate.
        userPrefs = new ClientDataTracker(PreferenceManager.getDefaultSharedPreferences(activity));
        defaultNickname = userPrefs.userName;
        card = CardManager.getInstance().getCard(activity);
        // The adapter starts with no photos; showUserInfo fills it.
        iconAdapter = new PhotoGridAdapter(null, activity);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from every onResume, so the views and the grid adapter are looked up again each time
     * the fragment comes back.
     */
    private void bindViews(View root) {
        nicknameRow = (RelativeLayout) root.findViewById(R.id.user_nickname_relative);
        sexRow =  (RelativeLayout) root.findViewById(R.id.user_sex_relative);
        signRow =  (RelativeLayout) root.findViewById(R.id.user_sign_relative);
        carRow =  (RelativeLayout) root.findViewById(R.id.user_car_relative);
        iconGrid = (ExtendGridView) root.findViewById(R.id.user_icon_grid);
        nicknameText = (TextView) root.findViewById(R.id.user_nickname);
        sexText = (TextView) root.findViewById(R.id.user_sex);
        signText = (TextView) root.findViewById(R.id.user_sign);
        carCodeText = (TextView) root.findViewById(R.id.user_car_code);
        addFriendToggle = (ToggleButton) root.findViewById(R.id.add_friend);
        publicCarToggle = (ToggleButton) root.findViewById(R.id.toogle_publiccar);
        clearInfoButton = (Button) root.findViewById(R.id.user_clear_info);
        userIcon = (ImageView) root.findViewById(R.id.user_icon);
        carMarkIcon = (ImageView) root.findViewById(R.id.user_car_mark);
        iconGrid.setAdapter(iconAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the views are bound later in onResume, not here.
        return inflater.inflate(R.layout.chat_main_setting, container, false);

    }

    /**
     * Sends nothing when the card has no vehicle. The requested state goes along as the request's
     * extra object, so onSuccess and onNetError can read back which state was asked for.
     */
    private void requestPublicState(boolean state, String message) {
        String carId = getCarId();
        if (!TextUtils.isEmpty(carId)) {
            showMessageDialog("", "transformVehiclePublicState");
            sendRequestWithParam("transformVehiclePublicState",
                    PackagePostData.transformVehiclePublicState(carId, state, message), null, state);
        }
    }

    /**
     * Linear scan of the application's car list that returns the first entry whose objId equals
     * carId, or null when the list is absent or nothing matches.
     */
    public CarInfo findCarInfo(String carId) {
        ArrayList<CarInfo> carInfos = MyApplication.getCarData().carList;
        if (carInfos != null) {
            for (int i = 0; i < carInfos.size(); i++) {
                CarInfo carInfo = carInfos.get(i);
                if (carInfo.objId.equals(carId)) {
                    return carInfo;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Redraws every field from card. Gender 1 shows boy, 2 shows girl, and null or any other value
     * shows unknown. A subscribe auth of "0" unchecks the friend toggle; any other value, null
     * included, checks it.
     */
    private void showUserInfo() {
        // A fresh redraw is the new baseline, so earlier unsaved edits no longer count for onStop.
        cardChanged = false;
        if (card != null) {
            album = (ArrayList<Photo>) card.getAlbum();
            // During an upload the grid keeps the list the upload task will hand it, not the
            // card's album.
            if (!uploading) {
                iconAdapter.setPhotos(album);
            }
            if (album != null && album.size() > 0) {
                // The first photo's thumbnail is the user icon, so moving a photo to the front
                // changes the icon.
                imageLoader.displayImage(album.get(0).thumbnail, userIcon, userIconOptions);
            } else {
                imageLoader.displayImage(null, userIcon, userIconOptions);
            }
            if (card.getGender() != null && card.getGender() == 1) {
                sexText.setText(getResources().getString(R.string.boy));
            } else if (card.getGender() != null && card.getGender() == 2) {
                sexText.setText(getResources().getString(R.string.girl));
            } else {
                sexText.setText(getResources().getString(R.string.unkown));
            }

            if (card.getNickName() != null && !"".equals(card.getNickName())) {
                nicknameText.setText(card.getNickName());
            } else {
                nicknameText.setText(defaultNickname);
            }

            if (card.getSignature() != null && !"".equals(card.getSignature())) {
                signText.setText(card.getSignature());
            } else {
                signText.setText(R.string.nothing);
            }

            if (card.getVehicleList() != null && card.getVehicleList().size() > 0) {
                carCodeText.setText(card.getVehicleList().get(0).getLpno());
                // The logo URL is the configured image base URL followed by the vehicle's icon
                // path.
                imageLoader.displayImage(new StringBuilder().append(MyApplication.getAppConfig().imageBaseUrl).append(((Vehicle) card.getVehicleList().get(0)).getIconUrl()).toString(), carMarkIcon, carLogoOptions);
            } else {
                carCodeText.setText(R.string.no_bind_car);
                imageLoader.displayImage(null, carMarkIcon, carLogoOptions);
            }

            if ("0".equals(card.getSubsceribeAuth())) {
                addFriendToggle.setChecked(false);
            } else {
                addFriendToggle.setChecked(true);
            }
        } else {
            // Without a card the screen closes and shows a connection-error toast, and the
            // public-toggle setup below is skipped.
            activity.finish();
            Toast.makeText(activity, R.string.of_connect_err, Toast.LENGTH_SHORT).show();
            return;
        }

        // With a bound vehicle the toggle is enabled and, when the car list has an entry for it,
        // checked when its ispublic is 1; with no entry the toggle keeps its previous state.
        // Without a vehicle it is unchecked and disabled.
        if (!TextUtils.isEmpty(getCarId())) {
            CarInfo info = findCarInfo(card.getVehicleList().get(0).getId());
            publicCarToggle.setEnabled(true);
            if (info != null) {
                publicCarToggle.setChecked(info.ispublic == 1);
            }
        } else {
            publicCarToggle.setChecked(false);
            publicCarToggle.setEnabled(false);
        }

    }

    @Override
    public void onResume() {
         bindViews(getView());
       
        // The toggles show the stored state with no listener on them, so showing it sends nothing.
        addFriendToggle.setOnCheckedChangeListener(null);
        publicCarToggle.setOnCheckedChangeListener(null);
        showUserInfo();
        bindListeners();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Only toggle and grid edits set the flag, so an unchanged card is not written again.
        if (cardChanged) {
            CardManager.getInstance().saveCard(activity, card);
        }
        super.onStop();
    }

    private void bindListeners() {
        nicknameRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        signRow.setOnClickListener(this);
        carRow.setOnClickListener(this);
        clearInfoButton.setOnClickListener(this);
        // The adapter's last position is the add-photo cell, which opens the chooser unless an
        // upload is running. Any other position in favorite mode moves that photo to the front,
        // saves at once and leaves the mode. Example: tapping position 2 of A, B, C gives C, A, B,
        // and C becomes the user icon.
        iconGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == iconAdapter.getCount() - 1) {
                    if (!uploading) {
                        showPhotoChooser();
                    } else {
                        Toast.makeText(activity, "正在上传新照片", Toast.LENGTH_SHORT).show();
                    }
                } else if (iconAdapter.canFavorite) {
                    ArrayList<Photo> album = (ArrayList<Photo>) card.getAlbum();
                    Photo photo = album.get(position);
                    if (null != album && album.size() > 0) {
                        album.remove(photo);
                        album.add(0, photo);
                    } else {
                        album = new ArrayList<Photo>();
                        album.add(photo);
                    }
                    card.setAlbum(album);
                    CardManager.getInstance().saveCard(activity, card);
                    iconAdapter.setPhotos(album);
                    cardChanged = true;
                    iconAdapter.canFavorite = false;
                }
            }
        });
        // A long press on a photo first turns on favorite mode and redraws the grid. A second long
        // press in that mode deletes the photo at that position, but only while the album holds
        // more than one photo. Example: pressing position 0 of A, B leaves B, while a lone A shows
        // the photo_not_delete toast. The add cell ignores long presses.
        iconGrid.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != iconAdapter.getCount() - 1) {
                    if (iconAdapter.canFavorite) {
                        ArrayList<Photo> album = (ArrayList<Photo>) card.getAlbum();
                        if (null != album && album.size() > 1) {
                            album.remove(position);
                            card.setAlbum(album);
                            CardManager.getInstance().saveCard(activity, card);
                            iconAdapter.setPhotos(album);
                            cardChanged = true;
                            iconAdapter.canFavorite = false;
                            return true;
                        } else {
                            String errorString = activity.getResources().getString(R.string.photo_not_delete);
                            Toast.makeText(activity, errorString, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        iconAdapter.canFavorite = true;
                        iconAdapter.notifyDataSetChanged();
                        return false;
                    }
                }
                return false;
            }
        });
        // Every change of the friend toggle writes "1" for checked or "0" for unchecked into the
        // card and marks it for saving in onStop.
        class MyonCheckChangListener implements OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                card.setSubsceribeAuth(isChecked ? "1" : "0");
                cardChanged = true;
            }
        }
        addFriendToggle.setOnCheckedChangeListener(new MyonCheckChangListener());
        // Checking asks for a public message through the dialog first; unchecking sends the
        // request at once with an empty message.
        publicCarToggle.setOnCheckedChangeListener(publicCarListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showPublicInfoDialog();
                } else {
                    requestPublicState(isChecked, "");
                }
            }
        });
        // Tapping the icon behaves like the add-photo cell.
        userIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uploading){
                    showPhotoChooser();
                } else {
                    Toast.makeText(activity, "正在上传新照片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    /**
     * Item 0 starts the camera, writing to a new timestamped file at the external storage root
     * (request 101). Item 1 opens the gallery picker (request 100). Both results come back in
     * onActivityResult.
     */
    final void showPhotoChooser() {
        AlertDialog dialog = null;
        if (dialog == null){
            dialog = new AlertDialog.Builder(activity).setItems(new String[]{"相机","相册"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent;
                    if (which==1){
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 100);
                    } else if (which==0){
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                        startActivityForResult(intent, 101);
                    }
                    
                }
            }).create();
        }
        if (!dialog.isShowing()){
            dialog.show();
        }
    }
    
    /**
     * Formats the current time as IMG_ plus yyyyMMdd_HHmmss and appends .jpg; the quoted IMG is
     * literal text in the pattern, and java.sql.Date is a java.util.Date, so the formatter accepts
     * it.
     */
    @SuppressLint("SimpleDateFormat")
    final String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Each profile row opens the edit activity with its mode under the "modifty" extra and the
     * card serialized under "card", as request 200. The car row does nothing when no vehicle is
     * bound. The clear button instead asks for confirmation and returns without starting an
     * activity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ModiftyNickNameActivity.class);
        if (v.getId() == R.id.user_nickname_relative) {
            intent.putExtra("modifty", ModiftyNickNameActivity.MODIFY_NICKNAME);
        } else if (v.getId() == R.id.user_sex_relative) {
            intent.putExtra("modifty", ModiftyNickNameActivity.MODIFY_GENDER);
        } else if (v.getId() == R.id.user_sign_relative) {
            intent.putExtra("modifty", ModiftyNickNameActivity.MODIFY_SIGNATURE);
        } else if (v.getId() == R.id.user_car_relative) {
            if (card.getVehicleList() != null && card.getVehicleList().size() > 0) {
                intent.putExtra("modifty", ModiftyNickNameActivity.MODIFY_CAR);
            } else {
                return;
            }
        } else if (v.getId() == R.id.user_clear_info) {
             ConfirmDialog dialog = new ConfirmDialog(getActivity());
             dialog.setDialogTitle(R.string.notice);
             dialog.setDialogMessage(R.string.do_you_want_clear_message);
             dialog.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
                 
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A null selection deletes every row the chat provider holds under this URI.
                    getActivity().getContentResolver().delete(ChatProvider.CONTENT_URI, null, null);
                }
            });
             dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                 
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                }
            });
            dialog.setSubText("");
            dialog.show();
            return;
        }
        Bundle extras = new Bundle();
        extras.putSerializable("card", card);
        intent.putExtras(extras);
        startActivityForResult(intent, 200);
    }

    /**
     * Assigned after the dialog is shown and read when its positive button is pressed.
     */
    MyEditText publicInfoEdit;

    final void showPublicInfoDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContentLayout(R.layout.mycarmapforpublic);
        dialog.setDialogTitle(R.string.input_public_info);
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestPublicState(true, publicInfoEdit.getText().toString());
            }
        });
        dialog.setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling sets the toggle back to unchecked silently and still sends a request
                // for the non-public state.
                showPublicState(false);
                requestPublicState(false, "");
            }
        });
        dialog.show();
        // The edit field is looked up only after show(), once the dialog's content layout is in
        // place.
        publicInfoEdit = (MyEditText) dialog.findViewById(R.id.et_publicinfo);
    }

    /**
     * Copies each photo's full URL into an array in album order; a null album gives null and an
     * empty album gives an empty array.
     */
    public String[] toPhotoUrls(ArrayList<Photo> album) {
        if (album != null) {
            int size = album.size();
            String[] urls = new String[size];
            for (int i = 0; i < size; i++) {
                urls[i] = album.get(i).url;
            }
            return urls;
        } else
            return null;
    }

    @Override
    public void onSuccess(OFNetMessage ofNetMessage) {
        if ("transformVehiclePublicState".equals(ofNetMessage.threadName)) {
            // The requested state comes back as the request's extra object. Setting the toggle to
            // it usually fires no change event, because the tap already put the toggle there. The
            // matching car entry then gets ispublic 1 or 0 and goes to updateCarInfo, and the loop
            // stops at the first match.
            boolean ispublic = (Boolean) ofNetMessage.object;
            publicCarToggle.setChecked(ispublic);
            String carId = getCarId();
            ArrayList<CarInfo> carInfos = MyApplication.getCarData().carList;
            int result = ispublic ? 1 : 0;
            for (int i = 0; i < carInfos.size(); i++) {
                CarInfo carInfo = carInfos.get(i);
                if (carInfo.objId.equals(carId)) {
                    carInfo.ispublic = result;
                    MyApplication.updateCarInfo(carInfo);
                    break;
                }
            }
        }
        super.onSuccess(ofNetMessage);
    }

    @Override
    public void onNetError(OFNetMessage ofNetMessage) {
        super.onNetError(ofNetMessage);
        if ("transformVehiclePublicState".equals(ofNetMessage.threadName)) {
            boolean ispublic = (Boolean) ofNetMessage.object;
            // A failed request silently sets the toggle to the opposite of the state that was
            // asked for.
            showPublicState(!ispublic);
        }
    }

    /** A refused request sets the toggle back, as a failed one does. */
    @Override
    public void onResultError(OFNetMessage ofNetMessage) {
        super.onResultError(ofNetMessage);
        if ("transformVehiclePublicState".equals(ofNetMessage.threadName)) {
            showPublicState(!(Boolean) ofNetMessage.object);
        }
    }

    /** Sets the toggle without its listener, so showing a state asks and sends nothing. */
    private void showPublicState(boolean ispublic) {
        publicCarToggle.setOnCheckedChangeListener(null);
        publicCarToggle.setChecked(ispublic);
        publicCarToggle.setOnCheckedChangeListener(publicCarListener);
    }

    /**
     * Callers treat null or empty as meaning no vehicle is bound.
     */
    public String getCarId(){
        if (card.getVehicleList()!=null&&card.getVehicleList().size()>0) {
            return card.getVehicleList().get(0).getId();
        }else {
            return null;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result uploads the file at cameraFile. The gallery result reads the file path
        // from the picked item's data column; a pick with no row uploads nothing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            String filePath = cameraFile.getAbsolutePath();
            new PhotoUploadTask(this, getActivity(), card).execute(filePath);
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            Cursor cursor = activity.getContentResolver().query(selectedImage,
                    new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String filePath = cursor.getString(0);
                new PhotoUploadTask(this, getActivity(), card).execute(filePath);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (requestCode == 200 && data != null) {
            // A card returned by the edit screen replaces card and is saved, whatever the result
            // code.
            card = (Card) data.getExtras().getSerializable("card");
            CardManager.getInstance().saveCard(activity, card);
        }
    }

}

package com.tordalia.client.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.utils.AppUtils;
import com.tordalia.client.data.CardManager;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.iqprovider.Card.Photo;
import com.tordalia.client.upload.UploadUtils;
import com.tordalia.oxygen.util.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one image file to the file server. On success it appends a Photo with the full URL and
 * thumbnail URL to the fragment's album.
 */
public class PhotoUploadTask extends AsyncTask<String, String, String> {
    private Context context;
    private Card card;
    private ProgressDialog progressDialog;
    private Photo uploadedPhoto = null;
    final MainSettingFragment settingFragment;

    public PhotoUploadTask(MainSettingFragment settingFragment, Context context, Card card) {
        this.settingFragment = settingFragment;
        this.context = context;
        this.card = card;
    }
    
    @Override
    protected void onPreExecute() {
        settingFragment.uploading = true;
        progressDialog = ProgressDialog.show(context, null, null);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setContentView(R.layout.dialog_upload_linear);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        super.onPreExecute();
    }

    /**
     * Runs on the background thread. Returns the thumbnail URL on success. Returns "" when the
     * file is missing, there is no response, the status is not 200, or the body cannot be read or
     * is not JSON with fileUrl and thumbnailUrl.
     */
    protected String uploadPhoto(String... params) {
        String filePath = params[0];
        // The image is prepared (a large one shrunk into a copy, the picked file left as it is)
        // before the digest and length are taken, so both describe the uploaded file.
        File file = new File(AppUtils.prepareImage(filePath));
        String reString = "";
        if (file.exists()) {
            String info = UploadUtils.buildFileInfo(file.getName(), UploadUtils.getFileDigest(file), "", "", file.length(), true);
            AppLog.log("PicUploadTask", info);
            byte[] bytes = UploadUtils.readFile(file);
            HttpResponse response = UploadUtils.post(MyApplication.fileServerUrl, UploadUtils.buildRequestBody(info, bytes));
            if (response == null) {
                return reString;
            }
            if (response.getStatusLine().getStatusCode() == 200) {
                try {
                    reString = EntityUtils.toString(response.getEntity());
                    AppLog.log("PicUploadTask", reString);
                    try {
                        JSONObject reJsonObject = new JSONObject(reString);
                        uploadedPhoto = new Photo();
                        uploadedPhoto.url = reJsonObject.getString("fileUrl");
                        uploadedPhoto.thumbnail = reJsonObject.getString("thumbnailUrl");
                        // The fragment's album list is extended here on the background thread. The
                        // UI thread then applies it in handleUploadResult.
                        settingFragment.album = (ArrayList<Photo>) card.getAlbum();
                        if (settingFragment.album == null) {
                            settingFragment.album = new ArrayList<Photo>();
                        }
                        settingFragment.album.add(uploadedPhoto);
                        return reJsonObject.getString("thumbnailUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return reString;
                } catch (IOException e) {
                    e.printStackTrace();
                    return reString;
                }
            }
        }
        return "";
    }

    /**
     * Runs on the UI thread. Any non-empty result (the thumbnail URL) counts as success. The album
     * is stored and shown only while it holds fewer than 10 photos after the addition.
     */
    protected void handleUploadResult(String result) {
        progressDialog.dismiss();
        settingFragment.uploading = false;
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(settingFragment.getActivity(), R.string.updata_picture_fail, Toast.LENGTH_LONG).show();
        } else {
            if (settingFragment.album.size() < 10) {
                card.setAlbum(settingFragment.album);
                CardManager.getInstance().saveCard(settingFragment.activity, card);
                settingFragment.iconAdapter.setPhotos(settingFragment.album);
            }
        }
        super.onPostExecute(result);

    }

    @Override
    protected String doInBackground(String... params) {
        return uploadPhoto(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleUploadResult(result);
    }

  }

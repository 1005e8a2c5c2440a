/*
 * Shows a goods item's album as a grid and lets the user add a picture through the last cell by
 * camera or gallery, then crop and upload it. Control runs from a grid tap to PhotoPickerDialog, a
 * permission check, the camera (request 2) or picker (request 1), then cropImage (request 3), then
 * GoodsGalleryController, and back to onResponse. Both GoodsApi and GoodsGalleryController report
 * to onResponse, whose detail branch rebuilds pictures and items, the list the grid adapter shows.
 * selectedIndex, cropOutputUri and imagePath carry state across these asynchronous steps, so each
 * is written before the step that reads it.
 */
package com.telnotix.module.shopkeeper.hamster.goods;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestSKActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.PhotoPickerDialog;
import com.telnotix.module.shopkeeper.component.api.GoodsApi;
import com.telnotix.module.shopkeeper.component.api.GoodsGalleryController;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.adapter.AlbumGridAdapter;
import com.telnotix.module.shopkeeper.hamster.model.AlbumItem;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODSDETAIL;
import com.telnotix.module.shopkeeper.hamster.model.PICTURE;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.utils.ImageUtils;
import com.meltarix.android.youcheng.R;

import java.io.File;
import java.util.ArrayList;

public class SK_AlbumQuietActivity extends PermissionRequestSKActivity implements ResponseListener {

    @BindView(R.id.goodsbasicinfo_topview)
    TelnoTixTopView goodsbasicinfoTopview;
    @BindView(R.id.albumGridView)
    GridView albumGridView;

    private String goodsId;
    private GOODSDETAIL goodsDetail;
    private AlbumGridAdapter gridAdapter;
    /**
     * Grid position of the last tap; cropImage puts it in the output file name and setPhotoBitmap
     * uses it to pick the item.
     */
    private int selectedIndex;
    private Bitmap placeholderBitmap;
    private PhotoPickerDialog photoDialog;
    /**
     * Written by cropImage and read when the crop result arrives as request 3.
     */
    private Uri cropOutputUri;
    private GoodsApi goodsPresenter;
    private GoodsGalleryController galleryUploader;
    /**
     * Path of the cropped file being uploaded, kept until the gallery add reply so setPhotoBitmap
     * can decode it.
     */
    private String imagePath;
    private AlbumItem currentItem;
    private int pictureCount;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * List given to the grid adapter; cleared and refilled on every successful detail reply.
     */
    private ArrayList<AlbumItem> items = new ArrayList<>();
    private ArrayList<PICTURE> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sk_act_album_quiet);
        ButterKnife.bind(this);
        // Decoded once and given to every item as its bitmap until a real one replaces it.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sk_img_albuimg);
        goodsId = getIntent().getStringExtra("goods_id");
        initTopView();

        goodsPresenter = new GoodsApi(this);
        goodsPresenter.addListener(this);
        galleryUploader = new GoodsGalleryController(this);
        galleryUploader.addListener(this);

        // onResume also requests the detail right after onCreate, so two requests go out at start;
        // each successful reply clears both lists before filling them, so the cells are not
        // duplicated.
        goodsPresenter.loadDetailByToken(goodsId);
        DebugLog.log("fromPhotos==" + bitmaps.size());
        DebugLog.log("fromPhotos==" + items.size());
        gridAdapter = new AlbumGridAdapter(this, items);
        albumGridView.setAdapter(gridAdapter);
        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectedIndex = position;
                DebugLog.log("shunm==" + selectedIndex + "=" + items.size());
                // A tap on the sixth cell, index 5, only shows a limit message and stops before
                // any picker is built.
                if (position == 5) {
                    MessageDialog dialog = new MessageDialog(SK_AlbumQuietActivity.this, "图片最多可传5张");
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                    return;
                }
                photoDialog = new PhotoPickerDialog(SK_AlbumQuietActivity.this);
                // The picker is shown only for the last cell; with 3 pictures there are 4 cells
                // and only index 3 opens it.
                if (selectedIndex == items.size() - 1) {
                    photoDialog.takePhotoButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The denied callback is empty, so on denial nothing starts and the
                            // dialog stays open.
                            checkAndRequestPermissions(resources.getString(R.string.permission_camera_and_write_storage), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes to a fixed file in the external storage
                                    // root; the request 2 branch rebuilds that same path because
                                    // it does not read the returned intent.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "goods_image.jpg")));
                                    startActivityForResult(intent, 2);
                                    photoDialog.dismissDialog();
                                }

                                @Override
                                public void onPermissionsDenied() {
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    });

                    photoDialog.choosePhotoButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            checkAndRequestPermissions(resources.getString(R.string.permission_write_storage), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, 1);
                                    photoDialog.dismissDialog();
                                }

                                @Override
                                public void onPermissionsDenied() {
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        }
                    });
                    photoDialog.showDialog();
                }
            }
        });
    }

    @Override
    public void initTopView() {
        super.initTopView();

        goodsbasicinfoTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        goodsbasicinfoTopview.setTitleText(R.string.sk_goodsdetail_preview);
        goodsbasicinfoTopview.setRightType(TelnoTixTopView.RIGHT_TEXT);
        goodsbasicinfoTopview.setTitleText("相册");
        goodsbasicinfoTopview.setRightText("编辑", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the current goods id and the picture list from the last detail reply;
                // request 10001 has no case in onActivityResult, and onResume reloads the detail
                // when this screen comes back.
                Intent pIntent = new Intent(SK_AlbumQuietActivity.this, SK_AlbumActivity.class);
                pIntent.putExtra("goods_id", goodsId);
                pIntent.putExtra("albumArr", pictures);
                startActivityForResult(pIntent, 10001);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                return true;
        }
        // Only back is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is a gallery pick and 2 a camera shot, both of which go on to
        // cropImage; 3 is the crop result.
        switch (requestCode) {
            case 1:
                DebugLog.log("fromPhotos==" + 11);
                if (resultCode == RESULT_OK) {
                    DebugLog.log("fromPhotos==" + 10);
                    if (data != null) {
                        DebugLog.log("fromPhotos==" + 1);
                        Uri uri = data.getData();
                        cropImage(uri);
                        DebugLog.log("fromPhotos==" + 2);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/goods_image.jpg"));
                    cropImage(uri);
                }
                break;
            case 3:
                DebugLog.log("fromPhotos==" + 5);
                if (resultCode == RESULT_OK) {
                    DebugLog.log("fromPhotos==" + 6);
                    if (data != null) {
                        ArrayList<String> goodsImages = new ArrayList<>();
                        DebugLog.log("fromPhotos==" + 7);
                        // The path comes from cropOutputUri set in cropImage; data is only checked
                        // for null.
                        imagePath = ImageUtils.getPathFromUri(this, cropOutputUri);
                        goodsImages.add(imagePath);
                        galleryUploader.addGalleryImages(goodsId, goodsImages);

                    }
                }
                break;
        }
    }

    private void cropImage(Uri imgUri) {
        DebugLog.log("fromPhotos==" + 3);
        // Asks a handler of the crop action for a square crop scaled to 150 by 150 and saved as
        // JPEG to cropOutputUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        // The index is part of the name, so a crop for cell 2 is written to goods_image2.jpg.
        cropOutputUri = Uri.parse("file:///"
                + Environment.getExternalStorageDirectory().getPath()
                + "/goods_image" + selectedIndex + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        try {
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("fromPhotos==" + e.getMessage());
        }
        DebugLog.log("fromPhotos==" + 4);
    }

    private void setPhotoBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // read only the image size to pick a sample size
        BitmapFactory.decodeFile(imagePath, options);
        // The sample size is the larger ceiling ratio of a side to 600 pixels: 1800 by 1200 gives
        // widthRatio 3 and heightRatio 2, so inSampleSize is 3; an image of 600 or less on both
        // sides keeps the default.
        int widthRatio = (int) Math.ceil(options.outWidth / 600f);
        int heightRatio = (int) Math.ceil(options.outHeight / 600f);
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio >= heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        DebugLog.log("fromPhotos=" + 33 + "=" + items.size());
        // Only the item at selectedIndex gets the bitmap; an index outside the list changes
        // nothing.
        for (int i = 0; i < items.size(); i++) {
            if (i == selectedIndex) {
                items.get(i).setBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, including from the edit screen, so the grid shows
        // changes made there.
        goodsPresenter.loadDetailByToken(goodsId);
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest apiRequest) {
        // Replies from both GoodsApi and GoodsGalleryController arrive here and are told apart by
        // their URL.
        switch (url) {
            case "admin/goods/detail":
                if (response.getSucceed() == 1) {
                    goodsDetail = goodsPresenter.goods_detail;
                    pictures.clear();
                    items.clear();
                    pictures.addAll(goodsDetail.getPictures());
                    DebugLog.log("albumArr==" + pictures.size());
                    // Fewer than six pictures adds one empty cell for adding: 3 pictures give
                    // pictureCount 4, with an empty thumb in cell 3. Six or more give one cell per
                    // picture.
                    if (pictures.size() < 6) {
                        pictureCount = pictures.size() + 1;
                    } else {
                        pictureCount = pictures.size();
                    }
                    for (int i = 0; i < pictureCount; i++) {
                        currentItem = new AlbumItem();
                        currentItem.setBitmap(placeholderBitmap);
                        currentItem.setImagePath("");
                        if (i < pictures.size()) {
                            currentItem.setThumb(pictures.get(i).getThumb());
                        } else {
                            currentItem.setThumb("");
                        }
                        items.add(i, currentItem);
                    }

                } else {
                    // On failure the lists keep their old contents and only the error text is
                    // shown.
                    MessageDialog dialog = new MessageDialog(this, response.getErrorDesc());
                    dialog.show();
                }
                // Runs on success and failure alike, so the grid redraws from whatever items
                // holds.
                gridAdapter.notifyDataSetChanged();
                break;

            case "admin/goods/gallery/add":
                if (response.getSucceed() == 1) {
                    // The decoded bitmap lasts until the detail reload below replies, since that
                    // reply rebuilds every item with the placeholder bitmap and the server thumb.
                    setPhotoBitmap(imagePath);
                    gridAdapter.notifyDataSetChanged();
                    // 重新设置一下图片标识
                    goodsPresenter.loadDetailByToken(goodsId);
                }
                break;

            case "admin/goods/gallery/delete":
                if (response.getSucceed() == 1) {
                    setResult(RESULT_OK);
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}

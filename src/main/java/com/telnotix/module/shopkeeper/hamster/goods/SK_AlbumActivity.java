/*
 * Screen for editing a goods item's photo album: it loads the item's pictures from the server,
 * shows them in a draggable grid, and lets the user reorder, select and batch-delete them. Server
 * results arrive through onResponse, keyed by request path. Each successful detail load rebuilds
 * albumItems, the list the PictureAdapter renders, so the grid, the selection count and the order
 * sent on save all come from that one list. Reordering stays local until the top bar's right
 * button sends the current order. Deleting goes through a confirmation dialog and, on success,
 * reloads the detail.
 */
package com.telnotix.module.shopkeeper.hamster.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.GoodsApi;
import com.telnotix.module.shopkeeper.component.api.GoodsGalleryController;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.DragGridView;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.adapter.PictureAdapter;
import com.telnotix.module.shopkeeper.hamster.model.AlbumItem;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODSDETAIL;
import com.telnotix.module.shopkeeper.hamster.model.PICTURE;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopkeeper.util.EditPictureDialog;
import com.telnotix.utils.ImageUtils;
import com.meltarix.android.youcheng.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SK_AlbumActivity extends BaseActivity implements ResponseListener {

    @BindView(R.id.goodsbasicinfo_topview)
    TelnoTixTopView goodsbasicinfoTopview;

    @BindView(R.id.sk_album_bianji)
    LinearLayout sk_album_bianji;//编辑

    @BindView(R.id.sk_album_delete)
    ImageView sk_album_delete;//删除

    @BindView(R.id.sk_album_img)
    ImageButton sk_album_img;//全选勾选框

    @BindView(R.id.sk_sumu)
    TextView sk_sumu;//已选个数

    private Bitmap bitmap = null;

    /**
     * Index of the album item that the crop flow writes into. startCrop also puts it in the output
     * file name, so item 0 gives goods_image0.jpg.
     */
    private int position;

    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    ArrayList<String> imagePaths = new ArrayList<String>();
    private String imagePath;
    private Bitmap placeholderBitmap;
    private GoodsApi goodsDetailHandler;
    private GoodsGalleryController albumApi;
    /**
     * Handed to PictureAdapter in onCreate and never reassigned afterwards. Each detail load
     * clears and refills it in place.
     */
    private ArrayList<AlbumItem> albumItems = new ArrayList<>();
    private AlbumItem tempItem;
    private PictureAdapter adapter;
    private String goodsId;
    /**
     * File URI the crop activity is told to write to. It is set in startCrop and read back when
     * request 3 returns, so it must still hold that value between the two calls.
     */
    private Uri cropUri;
    /**
     * Confirmation dialog from the last delete tap, which onResponse dismisses after a successful
     * batch delete.
     */
    private EditPictureDialog dialog;
    /**
     * Select-all flag, kept in step with the checkboxes by the item and select-all handlers. Every
     * item rebuilt from a detail load takes this value as its checked state.
     */
    private boolean allSelected = false;
    private ArrayList<PICTURE> pictures = new ArrayList<PICTURE>();
    private GOODSDETAIL goodsDetail;

    private DragGridView dragGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_album);
        ButterKnife.bind(this);
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sk_img_albuimg);
        goodsId = getIntent().getStringExtra("goods_id");
        DebugLog.log("albumArr==" + pictures.size());

        initTopView();

        // Both API objects report to onResponse on this activity. The detail request is sent here
        // and again in onResume, which follows onCreate, so the album is requested twice when the
        // screen starts.
        goodsDetailHandler = new GoodsApi(this);
        goodsDetailHandler.addListener(this);
        albumApi = new GoodsGalleryController(this);
        albumApi.addListener(this);
        goodsDetailHandler.loadDetailByToken(goodsId);

        dragGridView = (DragGridView) findViewById(R.id.dragGridView);
        DebugLog.log("fromPhotos==" + bitmaps.size());
        DebugLog.log("fromPhotos==" + albumItems.size());
        // The adapter starts over an empty list; items appear once the detail response fills
        // albumItems and notifies it.
        adapter = new PictureAdapter(this, albumItems);
        dragGridView.setAdapter(adapter);
        dragGridView.setOnChangeListener(new DragGridView.OnChangeListener() {
            @Override
            public void onChange(int oldPosition, int newPosition) {
                DebugLog.debug("mSimpleAdapter=2=" + oldPosition);
                DebugLog.debug("mSimpleAdapter=2=" + newPosition);
                // The swap makes the drag stick in the backing list, and this order is what the
                // right-hand button later sends to the server. For example, dragging index 0 to 2
                // in [A, B, C] gives [C, B, A].
                Collections.swap(albumItems, oldPosition, newPosition);
                DebugLog.log("mSimpleAdapter=2=" + oldPosition);
                DebugLog.log("mSimpleAdapter=2=" + newPosition);
                for (int i = 0; i < albumItems.size(); i++) {
                    DebugLog.log("mSimpleAdapter=5=" + albumItems.get(i).getThumb());
                    DebugLog.log("mSimpleAdapter=5=" + albumItems.get(i).getImagePath());
                }
                adapter.notifyDataSetChanged();
            }
        });

        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an item toggles its checked state, and allSelected follows whether every
                // item is now checked. The count in sk_sumu is then recounted over the whole list.
                albumItems.get(position).setChecked(!albumItems.get(position).isChecked());
                int sum = 0;
                for (int i = 0; i < albumItems.size(); i++) {
                    if (albumItems.get(i).isChecked()) {
                        sum++;
                    }
                }
                // Example: checking the last of three items after the other two gives sum 3, equal
                // to size 3, so the select-all box shows checked.
                allSelected = sum == albumItems.size();
                sk_album_img.setBackgroundResource(allSelected ? R.drawable.sk_goods_cb_checked : R.drawable.sk_goods_cb_unchecked);
                sk_sumu.setText("(已选：" + sum + ")");
                adapter.notifyDataSetChanged();
            }
        });
        sk_album_bianji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The select-all toggle flips allSelected and forces every item to the new state,
                // overwriting any mixed selection. The count is then recomputed, so it always ends
                // up as either 0 or the list size.
                if (allSelected) {
                    sk_album_img.setBackgroundResource(R.drawable.sk_goods_cb_unchecked);
                    allSelected = false;
                    for (int i = 0; i < albumItems.size(); i++) {
                        albumItems.get(i).setChecked(allSelected);
                    }

                } else {
                    sk_album_img.setBackgroundResource(R.drawable.sk_goods_cb_checked);
                    allSelected = true;
                    for (int i = 0; i < albumItems.size(); i++) {
                        albumItems.get(i).setChecked(allSelected);
                    }

                }

                adapter.notifyDataSetChanged();

                int sum = 0;

                for (int i = 0; i < albumItems.size(); i++) {

                    if (albumItems.get(i).isChecked()) {
                        sum++;
                    }
                }

                sk_sumu.setText("(已选：" + sum + ")");

            }
        });

        //删除按钮
        sk_album_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collects getImgId of every checked item. The list is final so that the dialog's
                // click handler can send it later.
                final ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < albumItems.size(); i++) {
                    if (albumItems.get(i).isChecked()) {
                        paths.add(albumItems.get(i).getImgId());
                        DebugLog.log("albumModel=4=" + albumItems.get(i).getImgId());
                    }

                }

                // With nothing checked, only a message dialog appears and no request is sent.
                // Otherwise the batch delete goes out only when the dialog's fromPhotosView is
                // clicked.
                if (paths.size() > 0) {
                    dialog = new EditPictureDialog(SK_AlbumActivity.this);
                    dialog.fromPhotosView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DebugLog.log("fromPhotos==0");
                            albumApi.deleteGalleryImages(goodsId, paths);
                        }
                    });
                    dialog.show();
                } else {
                    MessageDialog dialog = new MessageDialog(SK_AlbumActivity.this, "请选择你要删除的商品相册");
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }

            }
        });
    }

    @Override
    public void initTopView() {
        super.initTopView();
        goodsbasicinfoTopview.setLeftType(TelnoTixTopView.LEFT_TEXT);
        goodsbasicinfoTopview.setLeftText("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left button leaves with RESULT_OK without sending anything, so an unsaved
                // reorder is dropped.
                setResult(RESULT_OK);
                finish();
            }
        });
        goodsbasicinfoTopview.setTitleText("编辑相册");
        goodsbasicinfoTopview.setRightType(TelnoTixTopView.RIGHT_TEXT);
        goodsbasicinfoTopview.setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every item's id in the current grid order, checked or not. The sort
                // response closes the screen on success.
                final ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < albumItems.size(); i++) {
                    DebugLog.log("albumModel=4=" + albumItems.get(i).getImgId());
                    paths.add(albumItems.get(i).getImgId());
                }
                albumApi.sortGallery(goodsId, paths);
            }
        });
    }

    //拿到图片之后执行 onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 takes the URI from the returned intent, and code 2 uses the fixed
        // goods_image.jpg on external storage; both go on to cropping. Code 3 is the crop result
        // from startCrop.
        switch (requestCode) {
            case 1:
                DebugLog.log("fromPhotos==11");
                if (resultCode == RESULT_OK) {
                    DebugLog.log("fromPhotos==10");
                    if (data != null) {
                        DebugLog.log("fromPhotos==1");
                        startCrop(data.getData());
                        DebugLog.log("fromPhotos==2");
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory() + "/goods_image.jpg");
                    startCrop(Uri.fromFile(temp));
                }
                break;
            case 3:    //裁剪完成
                DebugLog.log("fromPhotos==5");
                if (resultCode == RESULT_OK) {
                    DebugLog.log("fromPhotos==6");

                    if (data != null) {
                        DebugLog.log("fromPhotos==7");
                        // The cropped file is located through cropUri rather than through data,
                        // because the crop was told to write there; data is only checked for null.
                        imagePath = ImageUtils.getPath(SK_AlbumActivity.this, cropUri);
                        DebugLog.log("imageFilePath==" + imagePath.toString());
                        albumItems.get(position).setImagePath(imagePath);
                        setPictureBitmap(imagePath);
                    }
                }
                break;
        }

    }

    private void startCrop(Uri uri) {
        DebugLog.log("fromPhotos==3");
        // Asks an external crop activity for a square 150 by 150 JPEG written to cropUri. The
        // result comes back through onActivityResult with request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // The output name includes position, so position 2 gives goods_image2.jpg under the
        // external storage root.
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/goods_image" + position + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri); // 输出图片文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3); // 启动裁剪程序
        DebugLog.log("fromPhotos==4");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the detail and rebuilds the list, discarding any unsaved reorder or
        // individual selection made before the screen left the foreground.
        goodsDetailHandler.loadDetailByToken(goodsId);
    }

    /**
     * 设置图片
     */
    private void setPictureBitmap(String path) {
        // A bounds-only decode reads the image size without loading pixels, so the sample size can
        // be picked before the real decode.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        final int VALUE = 600;
        int WIDTH_MAX = VALUE;
        int HEIGHT_MAX = VALUE;
        // Each scale is that side divided by 600, rounded up, and the larger scale becomes
        // inSampleSize. For example, 1500 by 900 gives 3 and 2, so the image is sampled by 3. A
        // 600 by 400 image gives 1 and 1 and is decoded at full size.
        int widthScale = (int) Math.ceil(opts.outWidth / (double) WIDTH_MAX);
        int heightScale = (int) Math.ceil(opts.outHeight / (double) HEIGHT_MAX);

        if (widthScale > 1 || heightScale > 1) { // 如果超过指定大小，则进行压缩
            if (widthScale >= heightScale) {
                opts.inSampleSize = widthScale;
            } else {
                opts.inSampleSize = heightScale;
            }
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        DebugLog.log("fromPhotos=33=" + albumItems.size());
        // Only the item at position receives the decoded bitmap, and its thumb is set to "1".
        for (int i = 0; i < albumItems.size(); i++) {
            if (i == position) {
                albumItems.get(i).setBitmap(bitmap);
                albumItems.get(i).setThumb("1");

            }
        }
    }


    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        // Both API objects feed this one method, and responses are told apart only by request
        // path.
        switch (url) {
            case "admin/goods/detail":
                if (response.getSucceed() == 1) {
                    // The parsed detail is read from goodsDetailHandler's goods_detail field. The
                    // response object is consulted only for its status.
                    goodsDetail = goodsDetailHandler.goods_detail;
                    pictures.clear();
                    // Both lists are cleared before refilling, so a repeated load replaces the
                    // album instead of appending to it.
                    albumItems.clear();
                    pictures.addAll(goodsDetail.getPictures());
                    for (int i = 0; i < pictures.size(); i++) {
                        tempItem = new AlbumItem();
                        tempItem.setImagePath("");
                        // New items take allSelected as their checked state, so a select-all
                        // survives a reload. The count set below matches this, showing either the
                        // list size or 0.
                        tempItem.setChecked(allSelected);
                        tempItem.setImgId(pictures.get(i).getImg_id());
                        if (i < pictures.size()) {
                            tempItem.setThumb(pictures.get(i).getThumb());
                        } else {
                            tempItem.setThumb("");
                        }
                        albumItems.add(i, tempItem);
                    }
                    sk_sumu.setText("(已选：" + (allSelected ? albumItems.size() : 0) + ")");
                } else {
                    // On failure albumItems keeps its previous contents, but the adapter is still
                    // notified below.
                    new MessageDialog(this, response.getErrorDesc()).show();
                }
                adapter.notifyDataSetChanged();

                break;
            case "admin/goods/gallery/delete/batch":
                if (response.getSucceed() == 1) {
                    MessageDialog dialog = new MessageDialog(this, "删除成功");
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                    // this.dialog is the confirmation dialog opened by the delete button. It is
                    // closed here, and the detail reload that follows rebuilds the grid without
                    // the deleted images.
                    this.dialog.dismiss();
                    goodsDetailHandler.loadDetailByToken(goodsId);

                } else {
                    MessageDialog dialog = new MessageDialog(this, response.getErrorDesc());
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }

                break;
            case "admin/goods/gallery/sort":
                if (response.getSucceed() == 1) {
                    MessageDialog dialog = new MessageDialog(this, "保存成功");
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                    // The screen closes right after the success message once the order is saved.
                    finish();
                } else {
                    MessageDialog dialog = new MessageDialog(this, response.getErrorDesc());
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }

                break;

            // On success this only sets RESULT_OK and refreshes the grid; albumItems itself is
            // left unchanged.
            case "admin/goods/gallery/delete":
                if (response.getSucceed() == 1) {
                    setResult(RESULT_OK);
                    adapter.notifyDataSetChanged();
                }
                break;
            // A successful response here sets RESULT_OK and closes the screen.
            case "admin/goods/gallery/add":
                if (response.getSucceed() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
        }

    }
}

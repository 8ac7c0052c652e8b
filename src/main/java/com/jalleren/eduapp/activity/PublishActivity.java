/*
 * Composes a post of text plus up to nine images and publishes it. Images come from a photo picker
 * and are compressed on a background thread, then added through the handler to selectedPhotos and
 * the grid. The preview screen can replace that whole list, and the topic screen appends a topic
 * to the text. publishDynamic either sends the text alone, or uploads every selected image first
 * and sends the post once all uploads have returned a URL. On success it posts a
 * DynamicRefreshEvent and closes, and onActivityResult tells the three returning screens apart by
 * request code.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.ImageGridAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.events.DynamicRefreshEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.UploadFileResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

public class PublishActivity extends BaseActivity {
    /**
     * 说明 1.发布动态
     * 包括发布正常的文字和多张图片
     * 2.添加话题
     * 添加话题到动态内容中
     */

    private String topicName;
    private ImageGridAdapter imageAdapter;
    /**
     * Paths of the compressed images to upload. Created in onCreate, grown by the handler,
     * replaced wholesale by a preview result; addImage and publishDynamic rely on it being
     * non-null.
     */
    private List<String> selectedPhotos;
    @Bind(R.id.publish_content)
    EditText publishContent;
    @Bind(R.id.publish_images)
    GridView publishImageViews;

    @OnClick(R.id.publish_cancel)
    public void cancelPublish() {
        finish();
    }

    @OnClick(R.id.publish)
    public void publish() {
        publishDynamic();
    }

    @OnClick(R.id.publish_image)
    public void addImage() {
        // Caps the selection at nine: with 4 already chosen the picker allows 5, and at 9 or more
        // nothing opens.
        int maxSelect = 9 - selectedPhotos.size();
        if (maxSelect > 0) {
            // PhotoPicker.REQUEST_CODE is handled in onActivityResult, which sends the chosen images
            // on to compression.
            PhotoPicker.builder()
                    .setPhotoCount(maxSelect)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
        }
    }

    @OnClick(R.id.publish_topic)
    public void addTopic() {
        // Request code 2002 is matched in onActivityResult, which appends the returned topic_name
        // to the text.
        TopicSelectActivity.start(PublishActivity.this, 2002);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PublishActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String name) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("topic_name", name);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        topicName = getIntent().getStringExtra("topic_name");
        // topicName comes from the optional topic_name extra; when present the text starts as
        // #name#.
        if (!TextUtils.isEmpty(topicName)) {
            publishContent.setText("#" + topicName + "#");
        }
        // Puts the cursor after any prefilled topic so typing continues after it.
        publishContent.setSelection(publishContent.getText().length());

        imageAdapter = new ImageGridAdapter(this, true);
        selectedPhotos = new ArrayList<>();
        publishImageViews.setAdapter(imageAdapter);
        publishImageViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the preview for the chosen item with PhotoPreview.REQUEST_CODE. The result
                // replaces the whole selection.
                PhotoPreview.builder().setPhotos((ArrayList) selectedPhotos)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .start(PublishActivity.this, PhotoPreview.REQUEST_CODE);
            }
        });
    }

    public void publishDynamic() {
        final List<String> imageUrls = new ArrayList<>();

        // With no images the text is required and sent directly; with images the post may have
        // empty text.
        if (selectedPhotos.isEmpty()) {
            String content = publishContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showToast("请输入动态");
                return;
            }

            EduApiManager.getInstance().publishDynamic(this, content, imageUrls, new ResponseListener() {
                @Override
                public void onSuccess(Object object) {
                    handleResult((BaseResponse) object);
                }

                @Override
                public void onFailed(Request request, String code, String message) {
                    showToast(message);
                }

                public void handleResult(BaseResponse response) {
                    showToast("动态发布成功");
                    EventManager.getInstance().post(new DynamicRefreshEvent());
                    finish();
                }

            });
        }

        // Starts one upload per path at once. Each success adds to the shared imageUrls list, so
        // the URLs are in the order the uploads answer, not in selection order. When
        // selectedPhotos is empty the loop does nothing, leaving only the text branch above.
        for (String photo : selectedPhotos) {
            EduApiManager.getInstance().uploadFile(this, new File(photo), new ResponseListener() {

                @Override
                public void onSuccess(Object object) {
                    handleUpload((UploadFileResponse) object);
                }

                @Override
                public void onFailed(Request request, String code, String message) {
                    showToast(message);
                }

                public void handleUpload(UploadFileResponse response) {
                    // A failed upload or an empty URL adds nothing to imageUrls, so the count
                    // stays below the selection size and this call sends no post; each call to
                    // publishDynamic starts a fresh list.
                    if (response != null && !TextUtils.isEmpty(response.url)) {
                        imageUrls.add(response.url);

                        // 所有图片上传完成后再发布动态
                        if (imageUrls.size() == selectedPhotos.size()) {
                            String content = publishContent.getText().toString();
                            EduApiManager.getInstance().publishDynamic(PublishActivity.this, content, imageUrls, new ResponseListener() {
                                @Override
                                public void onSuccess(Object object) {
                                    handleResult((BaseResponse) object);
                                }

                                @Override
                                public void onFailed(Request request, String code, String message) {
                                    showToast(message);
                                }

                                public void handleResult(BaseResponse response) {
                                    showToast("动态发布成功");
                                    EventManager.getInstance().post(new DynamicRefreshEvent());
                                    finish();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are compressed before they join the selection, so selectedPhotos only
        // gains these entries later, through the handler.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            compressImages(photos);
        }
        if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE && data != null) {
            // The preview's list replaces the selection and the grid is rebuilt from it, so
            // deletions made in preview take effect.
            selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            imageAdapter.clear();
            imageAdapter.addAll(selectedPhotos);

        }
        if (resultCode == RESULT_OK && requestCode == 2002) {
            // Appends the topic string as returned, directly after the current text with no
            // separator, then moves the cursor to the end.
            String contentText = publishContent.getText().toString() + data.getStringExtra("topic_name");
            publishContent.setText(contentText);
            publishContent.setSelection(contentText.length());
        }
    }

    /**
     * 使用线程压缩图片，压缩质量为50
     *
     * @param paths 文件路径
     */
    private void compressImages(final List<String> paths) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> compressedImages = new ArrayList<>();
                for (String path : paths) {
                    File file = new File(path);
                    // The copy's path is the full original path followed by copy_ and the name,
                    // e.g. /sdcard/a.jpg gives /sdcard/a.jpgcopy_a.jpg.
                    File compressedFile = new File(file.getPath() + "copy_" + file.getName());
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // Files that cannot be decoded as images are skipped, so the result may hold
                    // fewer paths than were picked.
                    if (bitmap == null) {
                        continue;
                    }
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(compressedFile));
                        // A write error is printed and that image is left out of the result,
                        // without stopping the rest.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                        bos.close();
                        compressedImages.add(compressedFile.toString());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Results go back through handler rather than being applied here, so the list and
                // grid adapter are only touched on the main thread, where the activity and handler
                // are created.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = compressedImages;
                handler.sendMessage(message);
            }
        }).start();

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1, sent by compressImages, is acted on; other messages are ignored.
            switch (msg.what) {
                case 1:
                    // Adds this batch's compressed paths to the selection and to the grid.
                    selectedPhotos.addAll((List<String>) msg.obj);
                    Log.d("photos", selectedPhotos.toString());
                    imageAdapter.addAll((List<String>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (imageAdapter != null) {
            // Stops the adapter's pending image loads before the activity is torn down.
            imageAdapter.cancelLoads();
        }
        super.onDestroy();
    }
}

// Stand-in for iwf PhotoPicker's own screens (the picker and the pager preview), in one small
// screen built in code. Picker mode lists the images in the device's pictures folder
// (Environment.DIRECTORY_PICTURES), newest first, lets up to MAX_COUNT be ticked, and "完成"
// returns their paths under KEY_SELECTED_PHOTOS. Preview mode (EXTRA_PHOTOS given) lists the paths
// it was given from EXTRA_CURRENT_ITEM on; with the delete button shown a tap removes one, and
// "完成" returns the paths kept under the same key.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class PhotoPickerActivity extends Activity {

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private boolean preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        preview = given != null;
        if (preview) {
            paths.addAll(given);
        } else {
            // Only the files directly in the public pictures folder are listed, and the builder's
            // camera and preview extras are never read. The library instead lists images from the
            // device's media store, with a camera tile when asked.
            paths.addAll(picturesFolderImages(getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false)));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(preview ? "预览" : paths.isEmpty() ? "没有图片" : "选择图片");
        root.addView(title);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPhotos();
            }
        });
        root.addView(done);
        listView = new ListView(this);
        listView.setId(android.R.id.list);
        // Each row shows only the file path as text, while the library shows thumbnails in a grid
        // and, in preview, the full images in a pager.
        adapter = new ArrayAdapter<>(this, preview ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, paths);
        listView.setAdapter(adapter);
        if (preview) {
            listView.setSelection(getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
            if (getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true)) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        paths.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            final int max = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listView.getCheckedItemCount() > max) {
                        listView.setItemChecked(position, false);
                        Toast.makeText(PhotoPickerActivity.this, "最多只能选择" + max + "张", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    /** The image files in the pictures folder, newest first. */
    private static ArrayList<String> picturesFolderImages(boolean gif) {
        ArrayList<String> found = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) {
            return found;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || (gif && name.endsWith(".gif")))) {
                found.add(file.getPath());
            }
        }
        return found;
    }

    private void finishWithPhotos() {
        ArrayList<String> result = new ArrayList<>();
        if (preview) {
            result.addAll(paths);
        } else {
            for (int i = 0; i < paths.size(); i++) {
                if (listView.isItemChecked(i)) {
                    result.add(paths.get(i));
                }
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, result);
        setResult(RESULT_OK, data);
        finish();
    }
}

/*
 * Reads the options ImagePicker put in the Intent, then asks a presenter to load the device
 * pictures. When showFetchCompleted arrives it shows either the folder grid or all pictures,
 * reusing one RecyclerView and one GridLayoutManager and swapping adapters and span counts. Taps
 * on pictures are resolved against shownImages. In multiple mode they toggle marks in
 * selectedImages, up to imageCount. In single mode they open FullImageViewActivity through
 * Constant's static fields. Done goes through the presenter to finishPickImages, which returns the
 * pictures as a result.
 */
package com.image.gallery.imagepicker.ui.imagepicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.image.gallery.imagepicker.R;
import com.image.gallery.imagepicker.adapter.FolderPickerAdapter;
import com.image.gallery.imagepicker.adapter.ImagePickerAdapter;
import com.image.gallery.imagepicker.listener.OnFolderClickListener;
import com.image.gallery.imagepicker.listener.OnImageClickListener;
import com.image.gallery.imagepicker.model.Constant;
import com.image.gallery.imagepicker.model.Folder;
import com.image.gallery.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen started by ImagePicker: folders (in folder mode), then a folder's pictures;
 * a tap opens FullImageViewActivity, whose Done comes back through finishPickImages.
 */
public class ImagePickerActivity extends AppCompatActivity implements ImagePickerView, OnFolderClickListener, OnImageClickListener {

    /**
     * Span counts for the shared grid layout manager: folders use 2 columns, pictures use 3.
     */
    private static final int FOLDER_COLUMNS = 2;
    private static final int IMAGE_COLUMNS = 3;

    private boolean folderMode;
    private String folderTitle;
    private boolean multipleMode;
    private int imageCount;
    private boolean alwaysShowDoneButton;

    private TextView textTitle, textDone, textEmpty;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private FolderPickerAdapter folderAdapter;
    private ImagePickerAdapter imageAdapter;
    private ImagePickerPresenter presenter;

    /**
     * allImages and folders are replaced wholesale by the loader's result.
     */
    private List<Image> allImages = new ArrayList<>();
    private List<Folder> folders = new ArrayList<>();
    /**
     * The list the picture grid is showing; tap positions index into it.
     */
    private List<Image> shownImages = new ArrayList<>();
    /**
     * Marked pictures in multiple mode; the list is kept while switching between folders, so marks
     * add up across folders.
     */
    private List<Image> selectedImages = new ArrayList<>();
    /**
     * True while a folder's pictures are shown after a folder tap; back then returns to the folder
     * grid instead of cancelling.
     */
    private boolean showingFolder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        folderMode = intent.getBooleanExtra(ImagePicker.EXTRA_FOLDER_MODE, false);
        folderTitle = intent.getStringExtra(ImagePicker.EXTRA_FOLDER_TITLE);
        multipleMode = intent.getBooleanExtra(ImagePicker.EXTRA_MULTIPLE_MODE, false);
        imageCount = intent.getIntExtra(ImagePicker.EXTRA_IMAGE_COUNT, 1);
        alwaysShowDoneButton = intent.getBooleanExtra(ImagePicker.EXTRA_ALWAYS_SHOW_DONE, false);
        if (intent.getBooleanExtra(ImagePicker.EXTRA_KEEP_SCREEN_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.imagepicker_activity_picker);
        // The background colour string comes straight from the Intent and goes to
        // Color.parseColor.
        findViewById(R.id.picker_root).setBackgroundColor(Color.parseColor(intent.getStringExtra(ImagePicker.EXTRA_BACKGROUND_COLOR)));
        textTitle = findViewById(R.id.text_toolbar_title);
        textDone = findViewById(R.id.text_toolbar_done);
        textEmpty = findViewById(R.id.text_empty);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recyclerView);

        // The span count set here is changed by showFolders and showImages whenever the adapter is
        // swapped.
        layoutManager = new GridLayoutManager(this, IMAGE_COLUMNS);
        recyclerView.setLayoutManager(layoutManager);
        ImageLoader imageLoader = new ImageLoader();
        folderAdapter = new FolderPickerAdapter(this, false, imageLoader, this);
        // The marked list is handed to the picture adapter; the adapter is told about changes
        // through notifyItemChanged in onImageClick.
        imageAdapter = new ImagePickerAdapter(this, imageLoader, selectedImages, this);

        textTitle.setText(folderTitle);
        // Sets the initial visibility: hidden unless the always-show option is on, since nothing
        // is marked yet.
        updateDoneButton();
        textDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing marked, Done shows a message instead of returning an empty result.
                if (selectedImages.isEmpty()) {
                    Toast.makeText(ImagePickerActivity.this, R.string.imagepicker_msg_no_selection, Toast.LENGTH_SHORT).show();
                } else {
                    presenter.onDoneSelectImages(selectedImages);
                }
            }
        });

        // Created after every view is bound, because the loader's result later calls
        // showFetchCompleted, which touches them. An absent max-size extra means 0, which lists
        // every size.
        presenter = new ImagePickerPresenter(new ImageFileLoader(this));
        presenter.attachView(this);
        presenter.loadImages(intent.getIntExtra(ImagePicker.EXTRA_MAX_SIZE, 0));
    }

    @Override
    public void showFetchCompleted(List<Image> images, List<Folder> folders) {
        this.allImages = images;
        this.folders = folders;
        progressBar.setVisibility(View.GONE);
        // The empty label depends on the whole device list, so it shows in folder mode too when no
        // picture was found.
        textEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        if (folderMode) {
            showFolders();
        } else {
            // Outside folder mode the picture grid shows every picture under the configured title.
            showImages(allImages, folderTitle);
        }
    }

    private void showFolders() {
        showingFolder = false;
        textTitle.setText(folderTitle);
        layoutManager.setSpanCount(FOLDER_COLUMNS);
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.setData(folders);
    }

    private void showImages(List<Image> images, String title) {
        shownImages = images;
        textTitle.setText(title);
        layoutManager.setSpanCount(IMAGE_COLUMNS);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setData(images);
    }

    @Override
    public void onFolderClick(Folder folder) {
        showingFolder = true;
        showImages(folder.getImages(), folder.getFolderName());
    }

    @Override
    public void onImageClick(int position, boolean corrupted) {
        // A cell that is no longer bound reports NO_POSITION; the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (corrupted) {
            Toast.makeText(this, R.string.imagepicker_msg_corrupted, Toast.LENGTH_SHORT).show();
            return;
        }
        // Valid only because shownImages is the same list last passed to imageAdapter.setData.
        Image image = shownImages.get(position);
        if (multipleMode) {
            // Image does not override equals, so this compares objects. The loader puts the same
            // Image in the flat list and in its folder, so a mark made in one grid is found in the
            // other.
            if (selectedImages.contains(image)) {
                selectedImages.remove(image);
            } else if (selectedImages.size() < imageCount) {
                selectedImages.add(image);
            } else {
                Toast.makeText(this, getString(R.string.imagepicker_msg_limit, imageCount), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the tapped cell is redrawn to show its new mark state.
            imageAdapter.notifyItemChanged(position);
            updateDoneButton();
            return;
        }
        // In single mode the full view gets a copy of the shown list and the tapped position
        // through static fields, not through Intent extras.
        Constant.viewImageList = new ArrayList<>(shownImages);
        Constant.viewImagePosition = position;
        Constant.activity = this;
        startActivity(new Intent(this, FullImageViewActivity.class));
    }

    private void updateDoneButton() {
        textDone.setVisibility(alwaysShowDoneButton || !selectedImages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishPickImages(List<Image> images) {
        Intent data = new Intent();
        // The extra needs an ArrayList, so the given list is copied into one; each Image is
        // Parcelable.
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, new ArrayList<>(images));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // In folder mode, back from a folder's pictures returns to the folder grid; otherwise the
        // screen closes with RESULT_CANCELED.
        if (folderMode && showingFolder) {
            showFolders();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Detaching makes the presenter drop a load result that arrives after this screen is gone.
        presenter.detachView();
        super.onDestroy();
    }
}

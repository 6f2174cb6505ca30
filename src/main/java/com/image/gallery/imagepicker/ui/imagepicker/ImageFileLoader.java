/*
 * Walks external storage on a fresh single-thread executor, collecting .jpg, .jpeg and .png files
 * at or under a size cap while skipping hidden directories. It sorts the files newest first and
 * builds one Image per file. Each Image goes both into a flat list and into the Folder of its
 * parent directory. The two lists are then posted to the main looper, so the listener runs on the
 * UI thread. The same Image object appears in both lists.
 */
package com.image.gallery.imagepicker.ui.imagepicker;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.image.gallery.imagepicker.model.Folder;
import com.image.gallery.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the .jpg, .jpeg and .png files under external storage on a background thread and hands
 * them, newest first and grouped by the directory that holds them, to the main thread.
 */
public class ImageFileLoader {

    private Context context;

    public ImageFileLoader(Context context) {
        this.context = context;
    }

    /**
     * @param maxSize largest file size in MB that is listed; 0 lists every size
     */
    public void loadDeviceImages(final int maxSize, final OnImagesLoadedListener listener) {
        // Built before the background work starts, so the result can be posted back to the UI
        // thread.
        final Handler mainHandler = new Handler(context.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();
                // The cap is converted from MB to bytes, for example 5 becomes 5,242,880; 0 gives
                // 0, which collectImages treats as no limit.
                collectImages(Environment.getExternalStorageDirectory(), maxSize * 1024L * 1024L, files);
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Arguments are reversed against the usual order, so larger (newer)
                        // modification times come first.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });

                final List<Image> images = new ArrayList<>();
                // Keyed by absolute path, so two directories with the same name stay separate.
                // Insertion order keeps folders in the order of their newest picture, so the
                // folder holding the most recent file is first.
                Map<String, Folder> folders = new LinkedHashMap<>();
                for (File file : files) {
                    Image image = new Image(file.getAbsolutePath());
                    images.add(image);
                    File parent = file.getParentFile();
                    Folder folder = folders.get(parent.getAbsolutePath());
                    if (folder == null) {
                        // The folder is named after the directory's own name only, not its path.
                        folder = new Folder(parent.getName());
                        folders.put(parent.getAbsolutePath(), folder);
                    }
                    folder.getImages().add(image);
                }
                final List<Folder> folderList = new ArrayList<>(folders.values());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImagesLoaded(images, folderList);
                    }
                });
            }
        });
        // Lets the walk finish, then ends the thread.
        executor.shutdown();
    }

    /**
     * Hidden directories (such as the editor's own copies in .CropImages) are skipped.
     */
    private void collectImages(File dir, long maxBytes, List<File> out) {
        // listFiles returns null for unreadable entries or non-directories; such branches are
        // skipped quietly.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lower-cased with Locale.ROOT so ".JPG" or ".Png" match, independent of the device
            // language.
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                if (!name.startsWith(".")) {
                    collectImages(child, maxBytes, out);
                }
            } else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                    && (maxBytes <= 0 || child.length() <= maxBytes)) {
                out.add(child);
            }
        }
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<Image> images, List<Folder> folders);
    }
}

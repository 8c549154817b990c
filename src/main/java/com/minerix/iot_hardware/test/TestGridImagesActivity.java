/*
 * Lists the images in an SMB share and shows them in a grid, reading each one's bytes over SMB
 * when its cell is bound. initLogic fills the static SmbFileRepository.images list on a plain
 * thread, and then refreshGrid creates the adapter on the UI thread or notifies it. Each cell's
 * file is read on a single-thread executor, and the bytes go back to the UI thread for ImageUtils
 * to display. imageList refers to the same list object as the repository. onDestroy shuts down the
 * executor.
 */
package com.minerix.iot_hardware.test;

import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.ImageUtils;
import com.minerix.iot_hardware.base.ui.SmbFileRepository;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import minerix.com.commonmodule.util.Logger;

/**
 * 用于测试文件服务器的共享访问
 *
 */
public class TestGridImagesActivity extends BaseNewActivity {


    private GridView gridView;
    private CommonAdapter<SmbFile> imageAdapter;
    /**
     * Starts empty and is later pointed at the repository's own list, so the adapter and
     * SmbFileRepository see the same entries.
     */
    private List<SmbFile> imageList = new ArrayList<>();
    /**
     * Created lazily by getExecutor on the first image load.
     */
    private ExecutorService executor = null;

    @Override
    protected void initView() {
        gridView = (GridView) findViewById(R.id.gv_images);
    }

    @Override
    protected void initLogic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The static list is cleared first so that entries from an earlier load do not
                // pile up.
                SmbFileRepository.images.clear();
                SmbFileRepository.loadSmbImages("smb-server.example", "Administrator", "PASSWORD_PLACEHOLDER", "图片");
                imageList = SmbFileRepository.images;
                // This runs on the worker thread; refreshGrid switches to the UI thread itself.
                refreshGrid();
            }
        }).start();

    }

    private void refreshGrid() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first refresh builds the adapter over imageList and attaches it to the grid;
                // later refreshes only notify it of changes.
                if (imageAdapter == null) {
                    imageAdapter = new CommonAdapter<SmbFile>(TestGridImagesActivity.this, R.layout.item_grid_image, imageList) {
                        @Override
                        protected void convert(ViewHolder viewHolder, SmbFile s, int position) {
                            convertItem(viewHolder, s, position);
                        }

                        protected void convertItem(ViewHolder viewHolder, final SmbFile image, final int position) {
                            String name = image.getName();
                            viewHolder.setText(R.id.dvrvideo_item_tv_name, name);
                            final ImageView imageView = viewHolder.getView(R.id.dvrvideo_item_iv);

                            Logger.debug("显示的图片url---------->" + image.getPath());
                            Logger.debug("显示的图片position---------->" + position);
                            // The tag holds getPath() of the file this view last started loading. A
                            // recycled view whose tag already matches is not loaded again.
                            if (!TextUtils.equals(image.getPath(), (String) imageView.getTag())) {//防止位置错乱
                                // The tag is set before loading starts, so rebinding the same file
                                // to this view while the load is queued does not submit it again.
                                imageView.setTag(image.getPath());
                                // A single-thread executor reads the files one at a time, in the
                                // order the cells were bound.
                                getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        final byte[] bytes = loadImageBytes(image);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The bytes are handed over on the UI thread because
                                                // ImageUtils sets them on a view.
                                                ImageUtils.loadBytes(TestGridImagesActivity.this, imageView, bytes);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    };
                    gridView.setAdapter(imageAdapter);
                } else {
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 是先返回字节数组，然后再显示图片
     */
    private byte[] loadImageBytes(SmbFile image) {
        // The buffer is sized from the file's reported content length cast to int, and it is
        // returned even when reading fails, with unfilled bytes left as zero.
        byte[] bytes = new byte[((int) image.getContentLength())];
        SmbFileInputStream inputStream = null;
        try {
            inputStream = new SmbFileInputStream(image);
        } catch (SmbException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened, the all-zero buffer is returned as it is.
        if (inputStream == null) {
            return bytes;
        }
        try {
            // fill the buffer chunk by chunk until the whole file has been read
            int sum = 0;
            int count;
            // Each read asks only for the space still left. For a 10-byte file, a first read of 6
            // makes sum 6 and the next read requests 4, and the loop also stops early if the
            // stream ends.
            while (sum < bytes.length && (count = inputStream.read(bytes, sum, bytes.length - sum)) != -1) {
                sum += count;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Closing is outside the read try block, so it is still attempted after a read error.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * The field is checked both before and after taking the lock, so only one executor is created.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdownNow tries to interrupt the load in progress and drops any queued loads.
            executor.shutdownNow();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testgridimages;
    }
}

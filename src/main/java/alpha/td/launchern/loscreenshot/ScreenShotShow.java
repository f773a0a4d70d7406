/*
 * Edits a just-captured screenshot. It decodes the image file named by the filePath extra, lets
 * the user draw on it in a PaintSurfaceView, and saves, shares or deletes the result. Small
 * listener objects each hold a back-reference and read or change this activity's package-private
 * views, so those fields are state shared among them. Saving goes through ScreenshotFiles under
 * savePath, and a back press without a saved copy is held up by a save-or-discard prompt.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.R;
import alpha.td.launchern.loscreenshot.service.ScreenShotService;
import alpha.td.launchern.loscreenshot.capture.ScreenshotFiles;
import alpha.td.launchern.loscreenshot.capture.TimeStamps;
import alpha.td.launchern.loscreenshot.view.ColorChangeListener;
import alpha.td.launchern.loscreenshot.view.ColorPenLinearLayout;
import alpha.td.launchern.loscreenshot.view.PageCountChangeListener;
import alpha.td.launchern.loscreenshot.view.PaintSurfaceView;
import alpha.td.launchern.loscreenshot.view.StrokeWidthChangeListener;
import alpha.td.launchern.loscreenshot.view.StrokeWidthLinearLayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tracking.analytics.ActivityTracker;

import java.io.File;

public class ScreenShotShow extends Activity {

    /**
     * Holds the path of the captured temp image, which is decoded once in onCreate and deleted by
     * back, discard, delete and onDestroy.
     */
    String filePath;
    ImageButton prevButton;
    ImageButton nextButton;
    LinearLayout pageBar;
    StrokeWidthLinearLayout strokeLayout;
    ColorPenLinearLayout colorLayout;
    /**
     * The timestamp is taken once per activity instance, so every save, check and gallery call in
     * one session uses the same key.
     */
    String savePath = TimeStamps.currentTimestamp();
    /**
     * The listeners are built in field initializers before onCreate runs. This works because they
     * touch the view fields only when an event fires, after onCreate has assigned them.
     */
    View.OnClickListener toolClickListener = new ScreenShotShowClickListener(this);
    PageCountChangeListener pageListener = new PageCountListener(this);
    StrokeWidthChangeListener strokeListener = new StrokeWidthListener(this);
    ColorChangeListener colorListener = new ColorPenListener(this);
    View.OnClickListener navClickListener = new PageNavClickListener(this);
    PaintSurfaceView paintView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot_show);

        filePath = getIntent().getStringExtra("filePath");
        paintView = (PaintSurfaceView) findViewById(R.id.paint_sv);//绘制图画
        paintView.setPageCountChangeListener(pageListener); //注册绘制监听
        // decodeFile returns null if the file is missing or cannot be decoded, and the result is
        // passed to the paint view either way.
        bitmap = BitmapFactory.decodeFile(filePath);
        paintView.setBitmap(bitmap); //传递bitmap

        prevButton = (ImageButton) findViewById(R.id.go_prev);
        nextButton = (ImageButton) findViewById(R.id.go_next); //前进、后退
        prevButton.setOnClickListener(navClickListener); //set click 监听
        nextButton.setOnClickListener(navClickListener);
        pageBar = (LinearLayout) findViewById(R.id.bar_page);
        strokeLayout = (StrokeWidthLinearLayout) findViewById(R.id.layout_stroke_width);
        colorLayout = (ColorPenLinearLayout) findViewById(R.id.layout_color_pen); //多种画笔色彩
        strokeLayout.setStrokeWidthChangeListener(strokeListener); //注册画笔粗细监听
        colorLayout.setColorChangeListener(colorListener); //注册画笔颜色监听
        View imageButton = findViewById(R.id.go_width);
        View imageButton2 = findViewById(R.id.go_color);
        View imageButton3 = findViewById(R.id.go_share); //分享按钮
        View imageButton4 = findViewById(R.id.go_save); //保存按钮
        View imageButton5 = findViewById(R.id.go_delete);//删除按钮


        //注册画笔粗细、颜色、share、save、delete监听
        imageButton.setOnClickListener(toolClickListener);
        imageButton2.setOnClickListener(toolClickListener);
        imageButton3.setOnClickListener(toolClickListener);
        imageButton4.setOnClickListener(toolClickListener);
        imageButton5.setOnClickListener(toolClickListener);

        //确保文件路径有效性
        ScreenshotFiles.ensureDirectory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //判断返回事件
            // When no copy is saved yet, this shows the prompt and returns false so the back press
            // does not finish the activity, leaving the decision to the dialog's buttons.
            if (!ScreenshotFiles.hasScreenshot(savePath)) { //尚未保存，提示是否保存
                AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(
                        "Notice").setMessage("Save screenshot?").setNeutralButton("Save", new SaveClickListener(this)).setNegativeButton(
                        "Discard", new DiscardClickListener(this)).show();
                dialog.show();
                return false;
            } else { //直接删除图片文件
                // A copy is already saved, so the temp file is deleted and super handles the back
                // key normally.
                new File(filePath).delete();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected final void saveToGallery() { //保存截图
        // Saves whatever bitmap the paint view currently returns under savePath and reports the
        // outcome with a toast.
        boolean save = ScreenshotFiles.saveBitmap(paintView.getBitmap(), savePath);
        if (save) {// 展示成功提示
            Toast.makeText(this, "Saved to dir: " + ScreenshotFiles.baseDir,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Save failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every finish path, so it repeats the delete and cleanUp of the discard and
        // delete handlers, and File.delete on a missing file just returns false.
        new File(filePath).delete();
        cleanUp();
        super.onDestroy();
    }

    final void cleanUp() {
        // Clears the static running flag of ScreenShotService, and passes savePath to addToGallery
        // only if a copy was saved.
        ScreenShotService.running = false;
        if (ScreenshotFiles.hasScreenshot(savePath)) {
            ScreenshotFiles.addToGallery(this, savePath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result, including the share started with request code 2, deletes the
        // temporary share image, because requestCode is not checked.
        ScreenshotFiles.deleteShareImage();
        super.onActivityResult(requestCode, resultCode, data);
    }

}

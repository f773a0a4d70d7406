/*
 * Shared handler for the crop screen's buttons; any click other than save just closes the
 * activity. On save it cuts a frame-sized window from the centre of the current surface bitmap and
 * masks it with the frame drawable. It then lays the background drawable on top and writes the
 * result to a file. Finally it records that file as the widget's first file name and broadcasts
 * ACTION_UPDATE so widgets redraw.
 */
package alpha.td.launchern.lowidget.rahmen;

import alpha.td.launchern.lowidget.rahmen.util.RahmenImageUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.util.List;

final class SaveClickListener implements View.OnClickListener {
	final CropPhotoActivity activity;

	SaveClickListener(CropPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.crop_panel_save_btn) {
			Bitmap frameBmp = BitmapFactory.decodeResource(
					this.activity.getResources(), this.activity.frameResource);
			Bitmap cropBmp = (this.activity.surfaceView).getCurrentBitmap();
			// The offsets centre the window, e.g. a 600x500 crop and a 400x300 frame give a start
			// of (100, 100). The crop must be at least the frame's size in each dimension, since
			// createBitmap rejects negative offsets or windows past the edge.
			Bitmap tmpBmp = Bitmap.createBitmap(
					cropBmp, 
					(cropBmp.getWidth() - frameBmp.getWidth()) / 2,
					(cropBmp.getHeight() - frameBmp.getHeight()) / 2,
					frameBmp.getWidth(), frameBmp.getHeight());
			
			frameBmp.getWidth();
			frameBmp.getHeight();
			
			Bitmap maskedBmp = CropPhotoActivity.maskBitmap(tmpBmp, frameBmp);
			Bitmap backgroundBmp = BitmapFactory.decodeResource(
					this.activity.getResources(), activity.imageResource);
			Bitmap resultBmp = Bitmap.createBitmap(
					backgroundBmp.getWidth(), backgroundBmp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(resultBmp);
			canvas.drawBitmap(maskedBmp, new Matrix(), null);
			// Drawn after the masked photo, so the background covers it and the photo shows only
			// through the background's transparent areas.
			canvas.drawBitmap(backgroundBmp, new Matrix(), null);
			
			String outFileName = RahmenImageUtil.saveBitmap(this.activity, resultBmp);
			List svFileNameList = this.activity.setting.getFileNames();
			// The old file is deleted before its slot is reused, so each widget keeps one saved
			// image; an empty list gets the new name appended instead.
			if (svFileNameList.size() > 0) {
				String svFileName = (String) svFileNameList.get(0);
				this.activity.deleteFile(svFileName);
				svFileNameList.set(0, outFileName);
			} else {
				svFileNameList.add(outFileName);
			}
			this.activity.setting.setFileNames(svFileNameList);
			// Saved before the broadcast, so receivers that load the setting see the new file.
			this.activity.store.saveSetting(this.activity.setting);

			final Intent updateIntent = new Intent(RahmenWidget.ACTION_UPDATE);
			this.activity.sendBroadcast(updateIntent);

			if (frameBmp != null && !frameBmp.isRecycled()) {
				frameBmp.recycle();
			}
			if (maskedBmp != null && !maskedBmp.isRecycled()) {
				maskedBmp.recycle();
			}
			if (backgroundBmp != null && !backgroundBmp.isRecycled()) {
				backgroundBmp.recycle();
			}
			if (resultBmp != null && !resultBmp.isRecycled()) {
				resultBmp.recycle();
			}
		} 
		this.activity.finish();
	}
}

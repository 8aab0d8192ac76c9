/*
 * Holds one record whose json string describes a canvas (size, tiling, background) and a list of
 * text and image items, and renders that description into a Bitmap. init parses json into
 * mainParam and items, then draws them. The parse steps must run before createBitmap, because it
 * reads both fields. saveToJson works the other way, writing mainParam and items back into json
 * under the same keys the parsers read, so a saved record can be reloaded with init.
 */
package com.torsavel.tupianlib.data.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shuiyin {

	private static final String TAG = "Shuiyin";

	public int id;
	public String name;
	public String category;
	/**
	 * Only source read by init: createMainParam and createItems each parse this string again, so
	 * it must be set before init is called.
	 */
	public String json;
	public int isDIY;
	public int isFree;

	/**
	 * Set by createMainParam. It is null until then, and both saveToJson and createBitmap
	 * dereference it.
	 */
	public MainParam mainParam;
	public List<Item> items;
	/**
	 * Rendered result: the single tile, or the tiled grid when isArray is 1. It is assigned only
	 * as the last step of createBitmap.
	 */
	public Bitmap bitmap;


	/**
	 * Any exception from parsing, color parsing, asset loading or drawing is caught and logged.
	 * Fields set before the failing step stay set, and bitmap keeps its previous value.
	 */
	public void init(Context context) {
		try {
			createMainParam();
			createItems();
			createBitmap(context);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "水印初始化失败：" + e.getMessage());
		}
	}

	/**
	 * Items that are neither Text nor Image are written with only their type key.
	 */
	public void saveToJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("width", mainParam.width);
		jsonObject.put("height", mainParam.height);
		jsonObject.put("isArray", mainParam.isArray);
		jsonObject.put("rows", mainParam.rows);
		jsonObject.put("cols", mainParam.cols);
		jsonObject.put("margin", mainParam.margin);
		jsonObject.put("isBg", mainParam.isBg);
		jsonObject.put("bgColor", mainParam.bgColor);
		jsonObject.put("bgRadius", mainParam.bgRadius);
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			JSONObject jsonItem = new JSONObject();
			jsonItem.put("type", item.type);
			if (item instanceof Text) {
				Text text = (Text) item;
				jsonItem.put("centerX", text.centerX);
				jsonItem.put("centerY", text.centerY);
				jsonItem.put("text", text.text);
				jsonItem.put("textSize", text.textSize);
				jsonItem.put("textColor", text.textColor);
				jsonItem.put("bgColor", text.bgColor);
				jsonItem.put("orientation", text.orientation);
			} else if (item instanceof Image) {
				Image image = (Image) item;
				jsonItem.put("centerX", image.centerX);
				jsonItem.put("centerY", image.centerY);
				jsonItem.put("path", image.path);
			}
			jsonArray.put(jsonItem);
		}
		jsonObject.put("data", jsonArray);
		this.json = jsonObject.toString();
	}

	/**
	 * Every key is read with getInt or getString, which throw JSONException when the key is
	 * absent. So all nine keys are required, even when isArray or isBg is 0.
	 */
	private void createMainParam() throws JSONException {
		mainParam = new MainParam();
		JSONObject baseJson = new JSONObject(json);
		mainParam.width = baseJson.getInt("width");
		mainParam.height = baseJson.getInt("height");
		mainParam.isArray = baseJson.getInt("isArray");
		mainParam.rows = baseJson.getInt("rows");
		mainParam.cols = baseJson.getInt("cols");
		mainParam.margin = baseJson.getInt("margin");
		mainParam.isBg = baseJson.getInt("isBg");
		mainParam.bgColor = baseJson.getString("bgColor");
		mainParam.bgRadius = baseJson.getInt("bgRadius");
	}

	/**
	 * Entries whose type is neither text nor image are skipped, so items can be shorter than the
	 * data array. A missing type key throws.
	 */
	private void createItems() throws JSONException {
		items = new ArrayList<>();
		JSONObject baseJson = new JSONObject(json);
		JSONArray jsonArray = baseJson.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonItem = jsonArray.getJSONObject(i);
			String type = jsonItem.getString("type");
			switch (type) {
				case "text":
					Text text = new Text();
					text.type = type;
					text.centerX = jsonItem.getInt("centerX");
					text.centerY = jsonItem.getInt("centerY");
					text.text = jsonItem.getString("text");
					text.textSize = jsonItem.getInt("textSize");
					text.textColor = jsonItem.getString("textColor");
					text.bgColor = jsonItem.getString("bgColor");
					text.orientation = jsonItem.getString("orientation");
					items.add(text);
					break;
				case "image":
					Image image = new Image();
					image.type = type;
					image.centerX = jsonItem.getInt("centerX");
					image.centerY = jsonItem.getInt("centerY");
					image.path = jsonItem.getString("path");
					items.add(image);
					break;
			}
		}
	}

	/**
	 * Draws items in list order onto a width x height ARGB_8888 tile, so later items cover earlier
	 * ones.
	 */
	public void createBitmap(Context context) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(mainParam.width, mainParam.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// In array mode the tile gets no background; one rounded background is drawn later across
		// the whole grid instead of once per tile.
		if (mainParam.isArray != 1 && mainParam.isBg == 1) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.parseColor(mainParam.bgColor));
			RectF bgRect = new RectF(0, 0, mainParam.width, mainParam.height);
			canvas.drawRoundRect(
					bgRect,
					mainParam.bgRadius,
					mainParam.bgRadius,
					paint
			);
		}
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			if (item instanceof Text) {
				Text text = (Text) item;
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(text.textSize);
				// With CENTER alignment, the x passed to drawText is the horizontal middle of the
				// string, which matches centerX.
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setColor(Color.parseColor(text.textColor));
				// Any orientation other than horizontal or vertical draws nothing for this text
				// item.
				if (text.orientation.equals("horizontal")) {
					Rect textBounds = new Rect();
					// The bounds are the ink box relative to the baseline, so top is negative for
					// glyphs that rise above it.
					paint.getTextBounds(text.text, 0, text.text.length(), textBounds);
					float bgLeft = text.centerX - textBounds.width() / 2f;
					float bgTop = text.centerY - textBounds.height() / 2f;
					RectF bgRect = new RectF(
							bgLeft,
							bgTop,
							bgLeft + textBounds.width(),
							bgTop + textBounds.height()
					);
					paint.setColor(Color.parseColor(text.bgColor));
					canvas.drawRect(bgRect, paint);
					float x = text.centerX;
					// The box top is centerY - h/2 and the ink starts |top| above the baseline, so
					// the baseline sits |top| below the box top. Example: centerY 100, top -30,
					// bottom 6 (height 36) gives y = 100 - 18 + 30 = 112, so the ink spans 82 to
					// 118.
					float y = text.centerY - (textBounds.height() / 2f) + Math.abs(textBounds.top);
					// Restores the text color, because the shared Paint was switched to bgColor
					// for the background fill.
					paint.setColor(Color.parseColor(text.textColor));
					canvas.drawText(text.text, x, y, paint);
				} else if (text.orientation.equals("vertical")) {
					float bgOutWidth = 0;
					float bgOutHeight = 0;
					// Stacks one character per row. The box is as wide as the widest glyph and as
					// tall as the sum of the glyph heights, with no gap between rows.
					for (int j = 0; j < text.text.length(); j++) {
						Rect textBounds = new Rect();
						paint.getTextBounds(text.text, j, j + 1, textBounds);
						bgOutHeight += textBounds.height();
						if (textBounds.width() > bgOutWidth) {
							bgOutWidth = textBounds.width();
						}
					}
					float bgLeft = text.centerX - bgOutWidth / 2f;
					float bgTop = text.centerY - bgOutHeight / 2f;
					RectF bgRect = new RectF(
							bgLeft,
							bgTop,
							bgLeft + bgOutWidth,
							bgTop + bgOutHeight
					);
					paint.setColor(Color.parseColor(text.bgColor));
					canvas.drawRect(bgRect, paint);
					float x = text.centerX;
					// Starts at the box top; the loop below moves the baseline down glyph by
					// glyph.
					float y = text.centerY - (bgOutHeight / 2f);
					paint.setColor(Color.parseColor(text.textColor));
					for (int j = 0; j < text.text.length(); j++) {
						Rect textBounds = new Rect();
						paint.getTextBounds(text.text, j, j + 1, textBounds);
						// The baseline drops by the glyph's |top| before drawing and by its
						// |bottom| after. When a glyph spans the baseline, that step equals its
						// height, so the rows add up to bgOutHeight.
						y += Math.abs(textBounds.top);
						canvas.drawText(text.text, j, j + 1, x, y, paint);
						y += Math.abs(textBounds.bottom);
					}
				}
			} else if (item instanceof Image) {
				Image image = (Image) item;
				// path is opened from the app's assets. An IOException propagates out of
				// createBitmap and is caught by init.
				InputStream is = context.getAssets().open(image.path);
				Bitmap iconBitmap = BitmapFactory.decodeStream(is);
				is.close();
				// The destination rect matches the decoded size, so the image is drawn unscaled
				// and centred on (centerX, centerY).
				float iconLeft = image.centerX - iconBitmap.getWidth() / 2f;
				float iconTop = image.centerY - iconBitmap.getHeight() / 2f;
				RectF iconRect = new RectF(
						iconLeft,
						iconTop,
						iconLeft + iconBitmap.getWidth(),
						iconTop + iconBitmap.getHeight()
				);
				canvas.drawBitmap(iconBitmap, null, iconRect, null);
			}
		}

		if (mainParam.isArray == 1) {
			// Margins sit only between tiles. Example: width 200, cols 3, margin 10 gives 600 + 20
			// = 620.
			int arrayBitmapWidth = mainParam.width * mainParam.cols + mainParam.margin * (mainParam.cols - 1);
			int arrayBitmapHeight = mainParam.height * mainParam.rows + mainParam.margin * (mainParam.rows - 1);
			Bitmap arrayBitmap = Bitmap.createBitmap(arrayBitmapWidth, arrayBitmapHeight, Bitmap.Config.ARGB_8888);
			Canvas arrayCanvas = new Canvas(arrayBitmap);
			if (mainParam.isBg == 1) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.parseColor(mainParam.bgColor));
				RectF bgRect = new RectF(0, 0, arrayBitmapWidth, arrayBitmapHeight);
				arrayCanvas.drawRoundRect(
						bgRect,
						mainParam.bgRadius,
						mainParam.bgRadius,
						paint
				);
			}
			// The tile at column i, row j has its top-left at (i*(width+margin),
			// j*(height+margin)). With the numbers above, columns start at 0, 210 and 420, so the
			// last one ends at 620.
			for (int i = 0; i < mainParam.cols; i++) {
				for (int j = 0; j < mainParam.rows; j++) {
					// bitmap here is the local single tile, which shadows the field. The field is
					// assigned only after tiling.
					arrayCanvas.drawBitmap(bitmap,
							i * (mainParam.width + mainParam.margin),
							j * (mainParam.height + mainParam.margin),
							null
					);
				}
			}
			this.bitmap = arrayBitmap;
		} else {
			this.bitmap = bitmap;
		}
	}

	/**
	 * isArray and isBg are compared against 1, so any other value counts as off.
	 */
	public static class MainParam {
		public int width;
		public int height;
		public int isArray;
		public int rows;
		public int cols;
		public int margin;
		public int isBg;
		public String bgColor;
		public int bgRadius;
	}

	/**
	 * type keeps the json string that chose the subclass, and saveToJson writes it back.
	 */
	public static class Item {
		public String type;
	}

	@SuppressWarnings("unused")
	public static class Text extends Item {
		public int centerX;
		public int centerY;
		public String text;
		public int textSize;
		/**
		 * Color strings go through Color.parseColor, which throws IllegalArgumentException on an
		 * unknown format.
		 */
		public String textColor;
		public String bgColor;
		public String orientation;
	}

	@SuppressWarnings("unused")
	public static class Image extends Item {
		public int centerX;
		public int centerY;
		/**
		 * Relative path resolved against the Context's AssetManager.
		 */
		public String path;
	}

}

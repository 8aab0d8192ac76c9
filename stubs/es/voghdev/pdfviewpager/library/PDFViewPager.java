// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library, not served): a ViewPager with one page
// of the PDF file per item. The pages are drawn from the images they hold (DCTDecode = JPEG, or
// FlateDecode 8-bit DeviceRGB/DeviceGray), which is what the app's picture-to-PDF files are made of;
// it reads PDFs with a plain cross-reference (no object streams) and draws no text or vector art.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFViewPager extends ViewPager {
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");

    private final Map<Integer, String> dicts = new HashMap<>();
    private final Map<Integer, byte[]> streams = new HashMap<>();
    /** Per page, the object number of its largest image, or -1. */
    private final List<Integer> pages = new ArrayList<>();

    public PDFViewPager(Context context, String pdfPath) {
        super(context);
        try {
            parse(Files.readAllBytes(new File(pdfPath).toPath()));
        } catch (IOException e) {
            pages.clear();
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain ImageView showing the page's image, with no pinch zoom; the
                // library's adapter renders each page through Android's PdfRenderer and makes it
                // zoomable with PhotoView.
                ImageView page = new ImageView(getContext());
                page.setBackgroundColor(Color.WHITE);
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.setImageBitmap(pageBitmap(position));
                container.addView(page, new LayoutParams());
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** The number of pages read from the file. */
    public int getPageCount() {
        return pages.size();
    }

    /** The image of a page, or null when the page holds no image that can be drawn. */
    public Bitmap pageBitmap(int position) {
        int obj = pages.get(position);
        return obj < 0 ? null : decodeImage(obj);
    }

    private void parse(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        Matcher m = OBJ.matcher(text);
        int from = 0;
        while (m.find(from)) {
            int num = Integer.parseInt(m.group(1));
            int endobj = text.indexOf("endobj", m.end());
            if (endobj < 0) break;
            int s = text.indexOf("stream", m.end());
            if (s >= 0 && s < endobj) {
                String dict = text.substring(m.end(), s);
                int start = s + 6;
                if (text.charAt(start) == '\r') start++;
                if (text.charAt(start) == '\n') start++;
                Integer len = number(dict, "/Length");  // null while a referenced length is not read yet
                int stop = len != null ? start + len : text.indexOf("endstream", start);
                if (stop < 0 || stop > pdf.length) break;
                byte[] data = new byte[stop - start];
                System.arraycopy(pdf, start, data, 0, data.length);
                streams.put(num, data);
                dicts.put(num, dict);
                endobj = text.indexOf("endobj", stop);
                if (endobj < 0) break;
            } else {
                dicts.put(num, text.substring(m.end(), endobj));
            }
            from = endobj + 6;
        }
        for (Map.Entry<Integer, String> e : dicts.entrySet()) {
            if (e.getValue().matches("(?s).*/Type\\s*/Pages\\b.*") && !e.getValue().contains("/Parent")) {
                addPages(e.getKey(), 0);
                break;
            }
        }
    }

    private void addPages(int node, int depth) {
        String d = dicts.get(node);
        if (d == null || depth > 32) return;
        if (d.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(d);
            if (!kids.find()) return;
            Matcher r = REF.matcher(kids.group(1));
            while (r.find()) addPages(Integer.parseInt(r.group(1)), depth + 1);
        } else {
            pages.add(largestImage(d));
        }
    }

    private int largestImage(String page) {
        String res = entry(page, "/Resources");
        String xobj = res == null ? null : entry(res, "/XObject");
        int best = -1;
        long bestArea = -1;
        if (xobj == null) return best;
        Matcher r = REF.matcher(xobj);
        while (r.find()) {
            int n = Integer.parseInt(r.group(1));
            String d = dicts.get(n);
            if (d == null || !d.contains("/Image") || !streams.containsKey(n)) continue;
            Integer w = number(d, "/Width");
            Integer h = number(d, "/Height");
            long area = w == null || h == null ? 0 : (long) w * h;
            if (area > bestArea) {
                bestArea = area;
                best = n;
            }
        }
        return best;
    }

    /** The value of key in a dictionary: an inline << >> dictionary, or the one a reference names. */
    private String entry(String dict, String key) {
        int k = dict.indexOf(key);
        if (k < 0) return null;
        String rest = dict.substring(k + key.length()).trim();
        if (rest.startsWith("<<")) {
            int depth = 0;
            for (int i = 0; i + 1 < rest.length(); i++) {
                if (rest.startsWith("<<", i)) {
                    depth++;
                    i++;
                } else if (rest.startsWith(">>", i)) {
                    depth--;
                    i++;
                    if (depth == 0) return rest.substring(2, i - 1);
                }
            }
            return rest;
        }
        Matcher r = Pattern.compile("^(\\d+)\\s+\\d+\\s+R").matcher(rest);
        return r.find() ? dicts.get(Integer.parseInt(r.group(1))) : null;
    }

    private Integer number(String dict, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)(\\s+\\d+\\s+R)?").matcher(dict);
        if (!m.find()) return null;
        if (m.group(2) == null) return Integer.parseInt(m.group(1));
        String target = dicts.get(Integer.parseInt(m.group(1)));
        return target == null ? null : Integer.parseInt(target.trim().split("\\s+")[0]);
    }

    private Bitmap decodeImage(int obj) {
        String d = dicts.get(obj);
        byte[] data = streams.get(obj);
        if (d.contains("/DCTDecode")) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        Integer w = number(d, "/Width");
        Integer h = number(d, "/Height");
        if (w == null || h == null) return null;
        if (d.contains("/FlateDecode")) {
            data = inflate(data);
            if (data == null) return null;
        }
        int channels = d.contains("/DeviceGray") ? 1 : 3;
        if (data.length < w * h * channels) return null;
        int[] colors = new int[w * h];
        for (int i = 0; i < colors.length; i++) {
            int p = i * channels;
            colors[i] = channels == 1
                    ? Color.rgb(data[p] & 255, data[p] & 255, data[p] & 255)
                    : Color.rgb(data[p] & 255, data[p + 1] & 255, data[p + 2] & 255);
        }
        return Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}

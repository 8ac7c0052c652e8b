/*
 * Finds the four corner marks of an answer sheet in a photo by OpenCV template matching, and later
 * saves the user's adjusted crop as a scaled PNG. detectAnswerArea binarizes both the photo and a
 * marker drawable and takes the best match as the first corner. findCorners then blanks each found
 * region and rematches for the next corner, with the matchResult field carrying each match into
 * the next step. The corners are ordered by sortPoints, checked by isValidQuad and passed to
 * CropActivity.showResult. cropImage runs on a background thread and reports back to the activity
 * on the UI thread through finishWithResult or a toast.
 */
package com.jalleren.eduapp.activity.crop;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.config.OpenCVConfigs;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.PathUtils;
import com.jalleren.eduapp.utils.threadpool.ThreadUtils;
import com.jalleren.eduapp.utils.future.Supplier;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class OpenCvCropper implements CropProcessor {

    static {
        // The OpenCV native library is loaded when the class is initialized, before any Mat is
        // created.
        System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
    }

    private final CropActivity activity;
    private String logTag = getClass().getSimpleName();
    /**
     * Set by detectAnswerArea to the first match and then overwritten by findCorners with each
     * later match, so findCorners must run after it is set.
     */
    private Core.MinMaxLocResult matchResult;

    public OpenCvCropper(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cropImage(final CropImageView cropImageView) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // crop() runs on the background thread started by ThreadUtils.execute; all
                // activity calls below are posted back to the UI thread.
                final Bitmap cropBitmap = cropImageView.crop();
                if (null == cropBitmap) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showToast("获取图片失败，请重试");
                            activity.hideLoading();
                        }
                    });
                    return;
                }
                String cropFileDir = PathUtils.getDirPath(activity, "crop");
                // A millisecond timestamp keeps each saved crop under a distinct file name.
                String cropFileName = System.currentTimeMillis() + "_CropRIMG" + ".png";
                final String cropFilePath = cropFileDir + File.separator + cropFileName;
                Mat cropMat = new Mat();
                Mat scaledCropMat = new Mat();
                Utils.bitmapToMat(cropBitmap, cropMat);
                // bitmapToMat yields RGBA, while imwrite expects BGRA order, so the channels are
                // swapped before saving.
                Imgproc.cvtColor(cropMat, cropMat, Imgproc.COLOR_RGBA2BGRA);
                //将图片统一缩放到1415像素宽
                double scale = 1415f / cropMat.width();
                // Keeps the aspect ratio, for example a 2830x4000 crop gives scale 0.5 and a
                // 1415x2000 output.
                Size desSize = new Size(cropMat.width() * scale, cropMat.height() * scale);
                Imgproc.resize(cropMat, scaledCropMat, desSize);
                Imgcodecs.imwrite(cropFilePath, scaledCropMat);
                Log.e(logTag, "保存裁剪图片成功");
                cropMat.release();
                scaledCropMat.release();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The path is returned before the toast and hideLoading, which still run
                        // on the finishing activity.
                        activity.finishWithResult(cropFilePath);
                        activity.showToast("裁剪图片成功");
                        activity.hideLoading();
                    }
                });
            }
        });
    }


    @Override
    public void detectAnswerArea(Bitmap srcBitmap, final String srcImgPath) {
        try {
            //载入目标图片
            int placeSize = (int) (srcBitmap.getWidth() * 0.03f / 0.6f);
            // The marker is sized as 5% of the photo width (0.03/0.6), for example 100x100 px for
            // a 2000 px wide photo, so it matches marks printed at that relative size.
            final Bitmap targetBitmap = CommonUtils.loadScaledBitmap(activity, R.drawable.answer_sheet_target, placeSize, placeSize);
            Mat mat = new Mat();
            Utils.bitmapToMat(srcBitmap, mat);
            //转换为灰度图
            Mat grayMat = toGrayscale(mat, 1, 7);
            //降噪
            Mat blurMat = denoise(grayMat, OpenCVConfigs.secondaryConfig.blurSize, 1, 7);
            //二值化
            final Mat binMat = binarize(blurMat, OpenCVConfigs.primaryConfig.binaryBlockSize, OpenCVConfigs.primaryConfig.binaryC, 1, 7);
            // Intermediate Mats are freed as soon as the next stage exists; only binMat is kept
            // for matching.
            mat.release();
            grayMat.release();
            blurMat.release();
            //保存图片
            String binFileDir = PathUtils.getDirPath(activity, Environment.DIRECTORY_PICTURES);
            String binFileName = System.currentTimeMillis() + "srcBinaryIMG" + ".png";
            // A copy of the binarized photo is written to the app's pictures directory under a
            // timestamped name.
            Imgcodecs.imwrite(binFileDir + File.separator + binFileName, binMat);
            //载入mask
            mat = new Mat();
            Utils.bitmapToMat(targetBitmap, mat);
            Mat tplGrayMat = toGrayscale(mat, 1, 7);
            Mat tplBlurMat = denoise(tplGrayMat, OpenCVConfigs.secondaryConfig.blurSize, 1, 7);
            final Mat tplBinMat = binarize(tplBlurMat, OpenCVConfigs.secondaryConfig.binaryBlockSize, OpenCVConfigs.secondaryConfig.binaryC, 1, 7);
            targetBitmap.recycle();
            mat.release();
            tplGrayMat.release();
            tplBlurMat.release();
            //TM_CCORR_NORMED
            int result_cols = binMat.cols() / 2 - tplBinMat.cols() + 1;
            int result_rows = binMat.rows() / 2 - tplBinMat.rows() + 1;
            // col and row are one less than the planned result size; matchAndClear adds the one
            // back when it allocates its result Mat.
            final int col = result_cols - 1, row = result_rows - 1;

            Mat result = new Mat(result_rows, result_cols, binMat.type());
            // Method 3 is TM_CCORR_NORMED and 32 is NORM_MINMAX, so the scores are rescaled to
            // 0..1 and maxLoc marks the best match.
            Imgproc.matchTemplate(binMat, tplBinMat, result, 3);
            Core.normalize(result, result, 0, 1, 32, -1);
            //找到第一个角点
            matchResult = Core.minMaxLoc(result);
            result.release();
            Log.e(logTag, "匹配的值：" + matchResult.maxVal + "   ------坐标：" + matchResult.maxLoc.x + "," + matchResult.maxLoc.y);
            //寻找4个角点
            final Point[] findCornersPoint = ThreadUtils.getExecutor().submit(new Supplier<Point[]>() {

                @Override
                public Point[] supply() {
                    // Runs after matchResult holds the first match; it also blanks matched regions
                    // inside binMat.
                    return findCorners(tplBinMat, binMat, Imgproc.TM_CCORR_NORMED, col, row);
                }
            }).get();
            // Ordering uses the already found corners, and get() takes each step's result before
            // the next step.
            Point[] sortCornersPoints = ThreadUtils.getExecutor().submit(new Supplier<Point[]>() {

                @Override
                public Point[] supply() {
                    return sortPoints(findCornersPoint);
                }
            }).get();
            // If this check fails, or any exception is thrown, showResult is never called and the
            // failure only shows in the log.
            if(isValidQuad(findCornersPoint)) {
                activity.showResult(srcBitmap, sortCornersPoints, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "答题卡区域识别失敗");
        }
    }

    @Override
    public void release() {
        // Shuts down the executor returned by ThreadUtils.getExecutor().
        ThreadUtils.getExecutor().shutdown();
    }

    /**
     * On failure the released, empty Mat is still returned, so later stages receive an empty
     * matrix rather than null.
     */
    private Mat toGrayscale(Mat mat, int cols, int rows) {
        //转换为灰度图
        Mat result = new Mat();
        try {
            Imgproc.cvtColor(mat, result, Imgproc.COLOR_BGR2GRAY);
        } catch (Exception e) {
            result.release();
            e.printStackTrace();
        }
        Log.e(logTag, "灰度结束");
        return result;
    }

    /**
     * A k_size x k_size Gaussian kernel with sigma derived from the size by OpenCV.
     */
    private Mat denoise(Mat mat, int k_size, int cols, int rows) {
        Mat result = new Mat();
        try {
            Imgproc.GaussianBlur(mat, result, new Size(k_size, k_size), 0);
        } catch (Exception e) {
            result.release();
            e.printStackTrace();
        }
        Log.e(logTag, "降噪结束");
        return result;
    }

    /**
     * THRESH_BINARY_INV makes pixels darker than their local mean minus c white (255), so printed
     * marks become white on black.
     */
    private Mat binarize(Mat mat, int blockSize, int c, int cols, int rows) {
        //二值化
        Mat result = new Mat();
        try {
            Imgproc.adaptiveThreshold(mat, result, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY_INV, blockSize, c);
        } catch (Exception e) {
            result.release();
            e.printStackTrace();
        }
        Log.e(logTag, "二值化结束");
        return result;
    }

    /**
     * Orders the corners starting from the leftmost point by grouping the rest as vertical,
     * horizontal or sloped relative to it. For example (10,10),(100,12),(12,200),(105,210) gives
     * slopes 0.022, 2.1 and 95 and comes out as (10,10),(100,12),(105,210),(12,200). Needs at
     * least three points.
     */
    private Point[] sortPoints(Point[] corners) {
        Point[] sortCorners1 = new Point[corners.length];
        // sortByX sorts this clone in place, so after the next line the origin sits at index 0.
        Point[] sortCorners = corners.clone();

        List<Point> verticalPoints = new ArrayList<>();
        List<Point> horizontalPoints = new ArrayList<>();
        List<Point> result = new ArrayList<>();
        Map<Double, Point> slopes = new HashMap<>();
        List<Double> sortedSlopes = new ArrayList<>();

        // 取x最小（相等取y最小）为起始点
        Point origin = sortByX(sortCorners).get(0);
        result.add(origin);

        // Starting at 1 skips the origin, which the sort moved to the front.
        for (int i = 1; i < sortCorners.length; i++) {
            Point p = sortCorners[i];
            Double deltaX = (double) (p.x - origin.x);
            Double deltaY = (double) (p.y - origin.y);
            if (deltaX.equals(0d)) {
                // 与原点x相同，斜率为无穷大
                verticalPoints.add(p);
            } else if (deltaY.equals(0d)) {
                // y轴距离为0
                horizontalPoints.add(p);
            } else {
                // 按斜率记录点
                double slope = deltaY / deltaX;
                slopes.put(slope, p);
                sortedSlopes.add(slope);
            }
        }

        // 按斜率从小到大排序
        Collections.sort(sortedSlopes, new Comparator<Double>() {
            @Override
            public int compare(Double s1, Double s2) {
                return s1.compareTo(s2);
            }
        });

        // x距离相等则按y轴距离
        if (!verticalPoints.isEmpty()) {
            // Points straight below or above the origin follow it in ascending y.
            Collections.sort(verticalPoints, new Comparator<Point>() {
                @Override
                public int compare(Point p1, Point p2) {
                    return p1.y - p2.y;
                }
            });
            result.addAll(verticalPoints);
        }

        // 遇到第一个负斜率时加入与原点y相同的点
        boolean firstRight = true;
        // Horizontal points go in just before the first negative slope, after the only slope when
        // there is one, or after a positive last slope.
        for (int i = 0; i < sortedSlopes.size(); i++) {
            double slope = sortedSlopes.get(i);
            if (slope < 0 && firstRight) {
                firstRight = false;
                if (!horizontalPoints.isEmpty()) {
                    result.addAll(horizontalPoints);
                }
                result.add(slopes.get(slope));
            } else {
                result.add(slopes.get(slope));
                if (sortedSlopes.size() == 1) {
                    result.addAll(horizontalPoints);
                }
                if (slope > 0 && i == sortedSlopes.size() - 1 && sortedSlopes.size() != 1) {
                    result.addAll(horizontalPoints);
                }
            }
        }
        sortCorners = result.toArray(new Point[0]);
        Log.e("sort", Arrays.toString(sortCorners));
        Point topLeft = sortCorners[0];
        Point bottomLeft = sortCorners[1];
        Point bottomRight = sortCorners[2];
        int removeLR = bottomRight.x - bottomLeft.x;
        int removeLT = bottomLeft.x - topLeft.x;
        // If the x gap from the second to the third point is larger than from the first to the
        // second, the list is shifted left by one and the first point is moved to the end. For
        // example (10,200),(50,10),(250,40),(210,230) has gaps 200 > 40 and becomes
        // (50,10),(250,40),(210,230),(10,200).
        if (removeLR > removeLT) {
            System.arraycopy(sortCorners, 1, sortCorners, 0, sortCorners.length - 1);
            sortCorners[sortCorners.length - 1] = topLeft;
        }
        return sortCorners;
    }

    /**
     * Sorts src itself; the list returned by Arrays.asList is a view of that same array.
     */
    private static List<Point> sortByX(Point[] src) {
        Arrays.sort(src, new Comparator<Point>() {
            @Override
            public int compare(Point p1, Point p2) {
                if (p1.x == p2.x) {
                    return p1.y - p2.y;
                } else {
                    return p1.x - p2.x;
                }
            }
        });
        return Arrays.asList(src);
    }

    /**
     * A quad passes only with exactly four points that all have x and y greater than zero.
     */
    private boolean isValidQuad(Point[] quad) {
        if (quad.length != 4) {
            return false;
        }
        int index = findInvalidIndex(quad);
        return index == -1;

    }

    private int findInvalidIndex(Point[] quad) {
        for (int i = 0; i < quad.length; i++) {
            if (quad[i].x <= 0 || quad[i].y <= 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Blanks the template-sized area at topLeftPoint in all, then rematches the whole image, so
     * the next best location is a different mark.
     */
    private Core.MinMaxLocResult matchAndClear(Mat all, Mat part, int col, int row, org.opencv.core.Point topLeftPoint, int method, int type) {
        int rows = part.height(), cols = part.width();
        int channels = all.channels();
        int startX = (int) topLeftPoint.x, startY = (int) topLeftPoint.y;
        int endY = (int) topLeftPoint.y + rows, endX = (int) topLeftPoint.x + cols;

        // 将已匹配到的区域置黑，避免再次匹配到同一位置
        for (int x = startX; x < endX; x++) {
            for (int y = startY; y < endY; y++) {
                double[] color = all.get(y, x);
                for (int i = 0; i < channels; i++) {
                    color[i] = 0;
                }
                // The write goes into the caller's Mat, so every blanked region stays blank for
                // later matches.
                all.put(y, x, color);
            }
        }
        // The result Mat takes its size from col and row and its type from type.
        Mat result = new Mat(row + 1, col + 1, type);
        Imgproc.matchTemplate(all, part, result, method);
        return Core.minMaxLoc(result);
    }

    /**
     * Squared-difference methods score best at the minimum; the other methods score best at the
     * maximum.
     */
    private Point pointFromMatch(int method, Core.MinMaxLocResult matchResult) {
        if (method == Imgproc.TM_SQDIFF || method == Imgproc.TM_SQDIFF_NORMED) {
            return new Point((int) matchResult.minLoc.x, (int) matchResult.minLoc.y);
        } else {
            return new Point((int) matchResult.maxLoc.x, (int) matchResult.maxLoc.y);
        }
    }

    /**
     * 以matchResult找到的第一个角点为起点，依次匹配出其余3个角点
     */
    private Point[] findCorners(Mat mask, Mat src, int method, int col, int row) {
        // 角点坐标取匹配区域的中心
        Point[] corners = new Point[4];
        Point targetPoint = pointFromMatch(method, matchResult);
        // The corner is the centre of the matched area, for example a match at (100,200) with a
        // 30x30 marker gives (115,215).
        corners[0] = new Point(targetPoint.x + mask.cols() / 2, targetPoint.y + mask.rows() / 2);
        for (int i = 1; i < corners.length; i++) {
            // Each round clears the region of the previous match via maxLoc before searching
            // again.
            matchResult = matchAndClear(src, mask, col, row, matchResult.maxLoc, method, src.type());
            Log.e(logTag, "匹配的值：" + matchResult.maxVal + "   ------坐标：" + matchResult.maxLoc.x + "," + matchResult.maxLoc.y);
            targetPoint = pointFromMatch(method, matchResult);
            corners[i] = new Point(targetPoint.x + mask.cols() / 2, targetPoint.y + mask.rows() / 2);
        }
        return corners;
    }

}

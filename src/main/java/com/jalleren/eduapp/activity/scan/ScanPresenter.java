/*
 * Turns a photographed answer card into chosen options and drives the page and submission requests
 * for the scan screen. recognizeAnswerArea runs an OpenCV pipeline (grayscale, blur, adaptive
 * threshold, morphology, contours) to find the rectangles of the answer rows. It orders them
 * column by column, regroups them in blocks of five taken from each column in turn, and reads the
 * white-pixel density of each option cell. The results are written into the recognition
 * coordinates of the answer card in SessionCache, which loadPageDetail fills beforehand. The
 * network methods call EduApiManager and report back through the activity's toast, loading and
 * dialog methods.
 */
package com.jalleren.eduapp.activity.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jalleren.eduapp.activity.CustomizedStudyPlanScanActivity;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionCache;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.PaperAnscardInfoResponse;
import com.jalleren.eduapp.model.response.PaperAnscardPageInfoResponse;
import com.jalleren.eduapp.model.response.vo.PaperAnscardInfo;
import com.jalleren.eduapp.model.response.vo.PaperAnscardPageInfo;
import com.jalleren.eduapp.model.response.vo.PaperQrcodeAnscardDetail;
import com.jalleren.eduapp.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class ScanPresenter implements ScanView {

    static {
        // Loads the OpenCV native library once, when the class is initialised and before any Mat
        // is created.
        System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
    }

    /**
     * Every result is reported through this activity, and its directory and context are used for
     * file and network work.
     */
    private CustomizedStudyPlanScanActivity scanActivity;
    private String logTag = getClass().getSimpleName();

    public ScanPresenter(CustomizedStudyPlanScanActivity scanActivity) {
        this.scanActivity = scanActivity;
    }

    @Override
    public void recognizeAnswerArea(String filePath) {
        //基本路径
        final String parentPath = PathUtils.getDirPath(scanActivity, "Customized");
        //将路径转换为Bitmap
        Bitmap srcBitmap = BitmapFactory.decodeFile(filePath);
        //置于 OpenCV 的 Mat
        Mat scrMat = new Mat();
        //将 Bitmap 转换为 Mat
        Utils.bitmapToMat(srcBitmap, scrMat);
        // bitmapToMat yields RGBA channel order, so the image is converted to BGRA before the
        // colour conversions that follow.
        Imgproc.cvtColor(scrMat, scrMat, Imgproc.COLOR_RGBA2BGRA);
        //灰度化
        Mat graMat = new Mat();
        Imgproc.cvtColor(scrMat, graMat, 6);

        //高斯滤波
        Mat gaoMat = new Mat();
        // A 3x3 kernel with sigma 0 lets OpenCV derive sigma from the kernel size, smoothing noise
        // before thresholding.
        Imgproc.GaussianBlur(graMat, gaoMat, new Size(3, 3), 0.0);

        //转换阈值化
        Mat threshMat = new Mat();
        // A max value of 255, a 25-pixel neighbourhood and a constant of 10 produce the binary
        // image from which both masks below are built.
        Imgproc.adaptiveThreshold(gaoMat, threshMat, 255.0, 0, 1, 25, 10.0);
        graMat.release();

        //X轴方向梯度
        Mat gradX = new Mat();

        //Y轴方向梯度
        Mat gradY = new Mat();

        //被差分的数据类型必须允许负值，所以设置ddepth=CV_16S
        Imgproc.Sobel(gaoMat, gradX, 3, 1, 0, 3, 1.0, 0.0);
        Imgproc.Sobel(gaoMat, gradY, 3, 0, 1, 3, 1.0, 0.0);

        //获得gradient
        Mat absX = new Mat();
        Mat absY = new Mat();
        Core.convertScaleAbs(gradX, absX);
        Core.convertScaleAbs(gradY, absY);
        Mat gradientMat = new Mat();
        Core.addWeighted(absX, 1.0, absY, 1.0, 0.0, gradientMat);
        gradX.release();
        gradY.release();
        gradientMat.release();
        // The blurred image is released only here because the Sobel calls still read it after
        // thresholding.
        gaoMat.release();

        //形态学处理使答题区域融合为矩形区域
        Mat mor = new Mat();
        Mat orgMor = new Mat();
        //矩形结构元素：14x8 与 6x8
        Mat morStr = Imgproc.getStructuringElement(0, new Size(14, 8));
        Mat oStr = Imgproc.getStructuringElement(0, new Size(6, 8));
        // Dilating with the wider 14x8 kernel merges the marks of one answer row into a single
        // blob, so each row becomes one contour.
        Imgproc.dilate(threshMat, mor, morStr);
        // Eroding and then dilating with 6x8 removes thin strokes and keeps filled marks. Option
        // cells are measured in this mask.
        Imgproc.erode(threshMat, orgMor, oStr);
        Imgproc.dilate(orgMor, orgMor, oStr);
        morStr.release();
        oStr.release();
        threshMat.release();

        //画出外轮廓矩形矩阵
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        // Contours are taken from the dilated row mask only, and each is reduced to its bounding
        // box below.
        Imgproc.findContours(mor, contours, hierarchy, 2, 2);
        hierarchy.release();
        mor.release();
        List<Rect> rectList = new ArrayList<>();

        for (int i = 0; i < contours.size(); i++) {
            Rect rect = Imgproc.boundingRect(contours.get(i));
            // Only boxes 21 to 43 px high and 151 to 349 px wide count as answer rows. Accepted
            // boxes are outlined green on the source image and the rest red, so a saved review
            // image shows what was accepted.
            if (rect.height > 20 && rect.height < 44 && (rect.width) > 150 && rect.width < 350) {
                rectList.add(rect);
                Imgproc.drawContours(scrMat, contours, i, new Scalar(0, 255, 0), 1, 16);
            } else {
                Imgproc.drawContours(scrMat, contours, i, new Scalar(0, 0, 255), 1, 16);
            }
        }
        Collections.sort(rectList, new Comparator<Rect>() {
            @Override
            public int compare(Rect objA, Rect objB) {
                return compareRects(objA, objB);
            }

            /**
             * 同一列（x相差不超过20）内按y排序，y相差不超过8视为相同；不同列按x排序
             */
            public int compareRects(Rect rec1, Rect rec2) {
                // Example: rectangles at (100,300) and (110,305) differ by 10 in x and 5 in y, so
                // they compare as equal. Rectangles at (100,300) and (400,50) give 100-400 = -300,
                // which puts the left column first.
                int result = rec1.y - rec2.y;
                int x = rec1.x - rec2.x;
                if (Math.abs(x) >= 0 && Math.abs(x) <= 20) {
                    if (Math.abs(result) >= 0 && Math.abs(result) <= 8) {
                        result = 0;
                    }
                } else {
                    result = x;
                }
                return result;
            }
        });

        List<Rect> firstRectList = new ArrayList<>();
        //按x分列：记录每列的第一个矩形和前一列的最后一个矩形
        List<Rect> endRectList = new ArrayList<>();
        if (rectList.size() != 0) {
            int lastX = 0;

            for (int i = 0; i < rectList.size(); i++) {
                Rect temRect = rectList.get(i);
                // A jump of more than 200 px in x from the first rectangle of the current column
                // starts a new column. For example, x values 100, 105 and 400 start columns at
                // indexes 0 and 2.
                if (i == 0 || Math.abs(temRect.x - lastX) > 200) {
                    firstRectList.add(temRect);
                    // Every new column after the first records the row before it as the end of
                    // the previous column, keeping endRectList aligned with firstRectList.
                    if (i > 0) {
                        endRectList.add(rectList.get(i - 1));
                    }
                    lastX = temRect.x;
                }
            }
            Log.i(logTag, firstRectList.toString());
        }

        // Maps each column number, counted from 1, to its rectangles. Each column is the inclusive
        // index range from its first rectangle to the recorded end, or to the last rectangle for
        // the final column.
        Map<Integer, List<Rect>> integerListMap = new HashMap<>();

        for (int i = 0; i < firstRectList.size(); i++) {
            List<Rect> temRectList = new ArrayList<>();
            int start = rectList.indexOf(firstRectList.get(i));
            int end;
            if ((i + 1) < firstRectList.size()) {
                end = rectList.indexOf(endRectList.get(i));
            } else {
                end = rectList.size() - 1;
            }

            int temRectIndex = start;
            while (temRectIndex <= end) {
                temRectList.add(rectList.get(temRectIndex));
                temRectIndex++;
            }
            integerListMap.put(i + 1, temRectList);
        }

        List<Rect> onRectGroup = new ArrayList<>();
        //各列按每5个一组交错取出，重新排列矩形顺序
        List<Rect> temptList = integerListMap.get(1);
        if (temptList != null && temptList.size() > 0) {
            // The number of five-row blocks comes from column 1 alone. For example, 12 rows give
            // ceil(2.4) = 3 blocks.
            double count = temptList.size() / 5.0;
            int z = (int) Math.ceil(count);
            // Within each block, every column adds its rows n*5 to n*5+4 in turn. With two columns
            // of 10 rows, the order is col1 0-4, col2 0-4, col1 5-9, col2 5-9.
            for (int n = 0; n < z; n++) {
                for (int m = 0; m < firstRectList.size(); m++) {
                    List<Rect> rects = integerListMap.get(m + 1);
                    int fromIndex = n * 5;
                    int toIndex = (n + 1) * 5;
                    // When a block runs past the end of a column, only the remaining rows are
                    // taken. A 12-row column adds 2 rows in its third block.
                    if (fromIndex - rects.size() > 0 || toIndex - rects.size() > 0) {
                        for (int p = fromIndex; p < rects.size(); p++) {
                            onRectGroup.add(rects.get(p));
                        }
                    } else {
                        for (int o = fromIndex; o < toIndex; o++) {
                            onRectGroup.add(rects.get(o));
                        }
                    }

                }
            }
        }

        //按选项数等分每个矩形：第一格为题号，其余各格依次为选项，统计白点判断是否选中

        if (onRectGroup.size() != SessionCache.getInstance().getPaperAnswerCard().getRecognitionCoordinates().size()) {
            // Recognition is abandoned when the number of rows found differs from the card's
            // coordinate count. The annotated image is saved as OptionCropImage.jpg under the
            // Customized directory and shown for review.
            String temName2 = parentPath + File.separator + "OptionCropImage.jpg";
            Imgcodecs.imwrite(temName2, scrMat);
            scanActivity.showToast("答题区域识别错误，请再试一遍");
            orgMor.release();
            scrMat.release();
            scanActivity.showReviewImage(temName2);
        } else {
            // Maps each question position, counted from 1, to the letters detected in that row.
            Map<Integer, List<String>> choiceQueryMap = new HashMap<>();
            for (int i = 0; i < onRectGroup.size(); i++) {
                Rect tem = onRectGroup.get(i);
                PaperAnscardInfo.RecognitionCoordinatesBean temC = SessionCache.getInstance().getPaperAnswerCard().getRecognitionCoordinates().get(i);
                int size = temC.getOptionCount();
                // Each row is split into optionCount+1 equal cells, and the first cell holds the
                // question number. For example, a 250 px row with 4 options gives 50 px cells,
                // with option A starting at x+50.
                int optionsWidth = tem.width / (size + 1);
                List<String> optionResultList = new ArrayList<>();
                for (int k = 0; k < size; k++) {
                    Rect tem2 = new Rect(tem.x + (k + 1) * optionsWidth, tem.y, optionsWidth, tem.height);
                    // The cell is a view into orgMor, the opened mask, not into the colour image.
                    Mat options = new Mat(orgMor, tem2);

                    //统计第k个选项框中白色像素点的数目,判断是否为高密度簇
                    int count = 0;
                    for (int oi = 0; oi < options.rows(); oi++) {
                        for (int oj = 0; oj < options.cols(); oj++) {
                            double[] pixel = options.get(oi, oj);
                            //像素值大于0即为白点
                            if (pixel[0] > 0) {
                                count++;
                            }
                        }
                    }
                    //当白点区域的像素超过该区域总数的25%时，即属于簇
                    if (count > options.rows() * options.cols() * 0.25) {
                        // For a 50x30 cell, more than 375 white pixels mark the option. Index k
                        // maps to the letters A through H, and indexes of 8 or more add no letter.
                        switch (k) {
                            case 0:
                                optionResultList.add("A");
                                break;
                            case 1:
                                optionResultList.add("B");
                                break;
                            case 2:
                                optionResultList.add("C");
                                break;
                            case 3:
                                optionResultList.add("D");
                                break;
                            case 4:
                                optionResultList.add("E");
                                break;
                            case 5:
                                optionResultList.add("F");
                                break;
                            case 6:
                                optionResultList.add("G");
                                break;
                            case 7:
                                optionResultList.add("H");
                                break;
                        }
                        choiceQueryMap.put(i + 1, optionResultList);
                        options.release();
                    }
                }
                // The letters are written into the shared coordinate entry. A row where no cell
                // passed the threshold gets null, because its key was never put.
                temC.setChoices(choiceQueryMap.get(i + 1));
            }
            Log.e(logTag, choiceQueryMap.toString());
            orgMor.release();
            scrMat.release();
            // The activity is told to show the answers only after every row has been written into
            // the session data.
            scanActivity.showAnswer();
        }
    }

    @Override
    public void loadPageDetail(String paperScanId, int pageNumber) {
        // On response code "0", the page's answer-card data is stored in SessionCache, which
        // recognizeAnswerArea reads its expected rows from. Any other code, or a failure, gives a
        // retry toast.
        EduApiManager.getInstance().fetchPaperAnscardInfo(scanActivity.getApplicationContext(), paperScanId, pageNumber, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                PaperAnscardInfoResponse response = (PaperAnscardInfoResponse) obj;
                handleInfoResponse(response);
            }

            public void handleInfoResponse(PaperAnscardInfoResponse response) {
                if ("0".equals(response.code)) {
                    SessionCache.getInstance().setPaperAnswerCard(response.getData());
                } else {
                    scanActivity.showToast("未获取到页码信息，请重试！");
                }
            }

            @Override
            public void onFailed(Request request, String msg, String error) {
                scanActivity.showToast("未获取到页码信息，请重试！");
            }
        });
    }

    @Override
    public void loadPageList(String paperId) {
        assert paperId != null;
        EduApiManager.getInstance().fetchPaperAnscardPages(scanActivity.getApplicationContext(), paperId, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                PaperAnscardPageInfoResponse response = (PaperAnscardPageInfoResponse) obj;
                handlePageListResponse(response);
            }

            public void handlePageListResponse(PaperAnscardPageInfoResponse response) {
                List<PaperAnscardPageInfo> paperAnscardPageInfoList = response.getData();
                if (paperAnscardPageInfoList != null && paperAnscardPageInfoList.size() != 0) {
                    // Stores the page count as state, the first page's name as paper time, and
                    // each page's option count keyed from 1.
                    SessionCache.getInstance().setState(paperAnscardPageInfoList.size());
                    SessionCache.getInstance().setPaperTime(paperAnscardPageInfoList.get(0).getName());
                    for (int i = 0; i < paperAnscardPageInfoList.size(); i++) {
                        SessionCache.getInstance().putAnswer(i + 1, paperAnscardPageInfoList.get(i).getOptionCount());
                    }
                } else {
                    scanActivity.showToast("未获取到页码信息，请重试！");
                }
            }

            @Override
            public void onFailed(Request request, String msg, String error) {
                scanActivity.showToast("未获取到页码信息，请重试！");
            }
        });
    }

    @Override
    public void submitAnswerCards(List<PaperQrcodeAnscardDetail> answerCardDetailList, String paperId) {
        scanActivity.showLoading("");
        EduApiManager.getInstance().submitPaperAnscard(scanActivity.getBaseContext(), answerCardDetailList, paperId, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse response = (BaseResponse) obj;
                handleSubmitResponse(response);
            }

            // On success only showSubmitSuccess is called. hideLoading is called on the failure
            // path, before the error dialog.
            public void handleSubmitResponse(BaseResponse response) {
                scanActivity.showSubmitSuccess();
            }

            @Override
            public void onFailed(Request request, String msg, String error) {
                scanActivity.hideLoading();
                scanActivity.showErrorDialog(error);
            }
        });
    }
}

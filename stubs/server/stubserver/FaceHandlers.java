package stubserver;

// Replacement server, face server part (ID card OCR, face attributes). A picture carries a QR code
// "front:<ID number>", "back:<ID number>" or "face:<ID number>"; the server reads it from the image
// it receives (ZXing) and answers from it and from the card holders it holds. Form fields: app_id,
// app_secret, img (Base64 JPEG). Answers {"result":0,...} or {"result":<code>,"info":<reason>}.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class FaceHandlers {

    /** 持证人：证件上印的、号码里读不出的字段。 */
    static final class Holder {
        final String name;
        final String nation;
        final String address;
        final String authority;
        final String validdate;

        Holder(String name, String nation, String address, String authority, String validdate) {
            this.name = name;
            this.nation = nation;
            this.address = address;
            this.authority = authority;
            this.validdate = validdate;
        }
    }

    /** 图中读出的码：内容与位置（像素）。 */
    static final class Code {
        String side;
        String idNumber;
        int left;
        int top;
        int right;
        int bottom;
    }

    private FaceHandlers() {
    }

    static void register(StubServer s) {
        Map<String, Holder> holders = new ConcurrentHashMap<>();
        holders.put("110101199003074514", new Holder("王小明", "汉", "北京市东城区东华门街道1号",
                "北京市公安局东城分局", "2015.03.01-2035.03.01"));
        holders.put("310104198511202625", new Holder("李晓红", "汉", "上海市徐汇区漕溪北路2号",
                "上海市公安局徐汇分局", "2012.06.15-2032.06.15"));

        // 身份证识别：人像面回姓名、性别、民族、出生、住址、号码；国徽面回签发机关、有效期限
        s.context("/ocr/idcard", exchange -> {
            Code code = readCode(exchange);
            if (code == null) {
                return;
            }
            Holder h = code.idNumber == null ? null : holders.get(code.idNumber);
            if (h == null || !("front".equals(code.side) || "back".equals(code.side))) {
                refuse(exchange, 2, "未识别到身份证");
                return;
            }
            JSONObject answer = ok();
            if ("front".equals(code.side)) {
                answer.put("name", h.name);
                answer.put("sex", male(code.idNumber) ? "男" : "女");
                answer.put("nation", h.nation);
                answer.put("birthday", birth(code.idNumber).toString());
                answer.put("address", h.address);
                answer.put("cardno", code.idNumber);
            } else {
                answer.put("authority", h.authority);
                answer.put("validdate", h.validdate);
            }
            StubServer.sendJson(exchange, answer);
        });

        // 人脸属性：码所在处为人脸框，性别与年龄取自号码（第 17 位奇数为男，第 7-14 位为出生日期）
        s.context("/face/attribute", exchange -> {
            Code code = readCode(exchange);
            if (code == null) {
                return;
            }
            JSONArray faces = new JSONArray();
            if (code.idNumber != null && "face".equals(code.side)) {
                JSONObject face = new JSONObject(true);
                face.put("gender", male(code.idNumber) ? 1 : 0);
                face.put("age", Period.between(birth(code.idNumber), LocalDate.now()).getYears());
                face.put("x", code.left);
                face.put("y", code.top);
                face.put("width", code.right - code.left);
                face.put("height", code.bottom - code.top);
                faces.add(face);
            }
            JSONObject answer = ok();
            answer.put("faces", faces);
            StubServer.sendJson(exchange, answer);
        });
    }

    private static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        answer.put("result", 0);
        answer.put("info", "成功");
        return answer;
    }

    private static void refuse(HttpExchange exchange, int result, String info) throws IOException {
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        answer.put("info", info);
        StubServer.sendJson(exchange, answer);
    }

    private static boolean male(String idNumber) {
        return (idNumber.charAt(16) - '0') % 2 == 1;
    }

    private static LocalDate birth(String idNumber) {
        return LocalDate.of(Integer.parseInt(idNumber.substring(6, 10)), Integer.parseInt(idNumber.substring(10, 12)),
                Integer.parseInt(idNumber.substring(12, 14)));
    }

    /** 解出表单里的图片并读码；图片无效时已回答错误并返回 null，图中无码时 side 为 null。 */
    private static Code readCode(HttpExchange exchange) throws IOException {
        JSONObject form = StubServer.parseBody(exchange);
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(form.getString("img"))));
        } catch (RuntimeException | IOException e) {
            image = null;
        }
        if (image == null) {
            refuse(exchange, 1, "图片无效");
            return null;
        }
        Code code = new Code();
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (Exception e) {
            return code;
        }
        String text = result.getText();
        int colon = text.indexOf(':');
        String number = colon < 0 ? "" : text.substring(colon + 1);
        if (number.matches("\\d{17}[\\dX]")) {
            code.side = text.substring(0, colon);
            code.idNumber = number;
        }
        // 三个定位点的外接框，向外扩出定位点到码边缘的距离（约为跨度的 1/6）
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = 0, maxY = 0;
        for (ResultPoint p : result.getResultPoints()) {
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
        float mx = (maxX - minX) / 6;
        float my = (maxY - minY) / 6;
        code.left = Math.max(0, Math.round(minX - mx));
        code.top = Math.max(0, Math.round(minY - my));
        code.right = Math.min(w, Math.round(maxX + mx));
        code.bottom = Math.min(h, Math.round(maxY + my));
        return code;
    }
}

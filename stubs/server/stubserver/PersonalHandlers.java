package stubserver;

// Replacement server, personal info part: the user's own avatar upload (vCard update) and the
// avatar pictures it then serves. Answers from the users and the pictures it holds.

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PersonalHandlers {

    private PersonalHandlers() {
    }

    static void register(StubServer s) {
        Map<String, byte[]> avatars = new ConcurrentHashMap<>();
        // {"token","avatar"}：avatar 为 Base64 的 JPEG，存下后名片的 avatar_url 指向它
        s.action("ruixin.vcard.update", r -> {
            StubServer.User u = s.session(r.data.getString("token")).user;
            byte[] picture;
            try {
                picture = Base64.getDecoder().decode(String.valueOf(r.data.getString("avatar")));
            } catch (IllegalArgumentException e) {
                throw new StubServer.Refused("400", "头像数据无效");
            }
            if (picture.length < 2 || (picture[0] & 0xff) != 0xFF || (picture[1] & 0xff) != 0xD8) {
                throw new StubServer.Refused("415", "头像须为 JPEG 图片");
            }
            avatars.put(u.uniqueName, picture);
            String host = r.exchange.getRequestHeaders().getFirst("Host");
            u.vcard.put("avatar_url", "http://" + host + "/vcard/avatar/" + u.uniqueName + "?v=" + picture.length + "-" + System.nanoTime());
            return u.vcard;
        });
        // GET /vcard/avatar/<用户 id>：该用户上传的头像
        s.context("/vcard/avatar/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] picture = avatars.get(path.substring("/vcard/avatar/".length()));
            if (picture == null) {
                StubServer.send(exchange, 404, "text/plain", "no avatar");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, picture.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
        });
    }
}

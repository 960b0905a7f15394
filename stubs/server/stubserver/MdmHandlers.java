package stubserver;

// Replacement server, device-management part: devices report themselves (sync), an administrator
// orders a device locked or wiped (order), and the app asks at start what holds for its device
// (check).

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MdmHandlers {

    /** 设备 id -> 最近一次上报的设备信息。 */
    private final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** 设备 id -> 管理员的指令："lock" 或 "clean"。 */
    private final Map<String, String> orders = new ConcurrentHashMap<>();

    private MdmHandlers() {
    }

    static void register(StubServer s) {
        MdmHandlers m = new MdmHandlers();
        s.action("ruixin.mdm.device.sync", r -> {
            m.devices.put(String.valueOf(r.data.getString("device_id")), r.data);
            return true;
        });
        s.action("ruixin.mdm.device.order", r -> {
            String id = String.valueOf(r.data.getString("device_id"));
            String order = r.data.getString("order");
            if (!"lock".equals(order) && !"clean".equals(order) && !"none".equals(order)) {
                throw new StubServer.Refused("400", "未知指令：" + order);
            }
            if ("none".equals(order)) {
                m.orders.remove(id);
            } else {
                m.orders.put(id, order);
            }
            return true;
        });
        s.action("ruixin.mdm.device.check", r -> {
            String order = m.orders.get(String.valueOf(r.data.getString("device_id")));
            JSONObject answer = new JSONObject(true);
            answer.put("lock", "lock".equals(order));
            answer.put("clean", "clean".equals(order));
            return answer;
        });
    }
}

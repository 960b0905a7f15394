package stubserver;

// Replacement server, device-management part: devices report themselves (sync), and the app asks
// at start whether an administrator ordered its device locked or wiped (check, from mdmOrders).

import com.alibaba.fastjson.JSONObject;

final class MdmHandlers {
    private MdmHandlers() {
    }

    static void register(StubServer s) {
        s.action("ruixin.mdm.device.sync", r -> {
            s.mdmDevices.put(String.valueOf(r.data.getString("device_id")), r.data);
            return true;
        });
        s.action("ruixin.mdm.device.check", r -> {
            String order = s.mdmOrders.get(String.valueOf(r.data.getString("device_id")));
            JSONObject answer = new JSONObject(true);
            answer.put("lock", "lock".equals(order));
            answer.put("clean", "clean".equals(order));
            return answer;
        });
    }
}

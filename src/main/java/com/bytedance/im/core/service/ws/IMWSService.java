package com.bytedance.im.core.service.ws;

import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.interfaces.IMCommonListener;

import java.util.Map;

/**
 * The long connection: connect with the user's parameters, send frames, and deliver the frames
 * and status changes it receives.
 */
public abstract class IMWSService implements ExpandService {
    public abstract void connect(WSParameter parameter, IMCommonCallback<Boolean> callback);

    public abstract void disconnect();

    public abstract boolean isConnect();

    /**
     * A BIMConnectStatus value.
     */
    public abstract int getConnectStatus();

    public abstract void sendMsg(int cmd, long seqId, String path, byte[] data, Map<String, String> header);

    public abstract void setConnectChangedListener(IMCommonListener<Integer> listener);

    public abstract void setOnGetMsgListener(OnGetMsgListener listener);
}

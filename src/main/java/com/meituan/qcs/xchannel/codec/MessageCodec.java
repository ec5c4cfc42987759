/*
 * Encodes channel messages to binary frames and decodes them back. encode writes the op code's
 * value as the first byte, then the message's fields as a UTF-8 JSON object; which fields it
 * writes depends on the message's concrete class. decode reads that byte, parses the rest and
 * rebuilds the matching message class. A message of any other class encodes to its op code
 * followed by an empty object.
 */
package com.meituan.qcs.xchannel.codec;

import com.meituan.qcs.xchannel.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Turns messages into binary frames and back. A frame is one byte of op code followed by the
 * message's fields as a UTF-8 JSON object.
 */
public final class MessageCodec {

    /**
     * The codec holds no state, so this one instance serves every caller.
     */
    public static final MessageCodec INSTANCE = new MessageCodec();

    private MessageCodec() {
    }

    /**
     * An acknowledgement has no event or data, so it encodes as op code 1 followed by the two
     * bytes of {}, three bytes in all.
     */
    public byte[] encode(Message2 message) {
        JSONObject json = new JSONObject();
        try {
            if (message instanceof ControlMessage) {
                ControlMessage control = (ControlMessage) message;
                // putOpt skips null values, so an absent field leaves out its key rather than
                // writing a JSON null.
                json.putOpt("event", control.event);
                json.putOpt("data", control.data);
            } else if (message instanceof RequestMessage) {
                RequestMessage request = (RequestMessage) message;
                json.put("id", request.getId());
                json.putOpt("url", request.url);
                json.putOpt("body", request.body);
            } else if (message instanceof ResponseMessage) {
                ResponseMessage response = (ResponseMessage) message;
                json.put("id", response.getId());
                json.put("msgCode", response.msgCode);
                json.putOpt("body", response.body);
            }
        } catch (JSONException e) {
            // After a JSON error, the fields put so far are still framed and returned.
            LogUtil.error(e);
        }
        byte[] fields = json.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[fields.length + 1];
        // The op code values 1 to 4 each fit in the single leading byte.
        frame[0] = (byte) message.getOpCode().value;
        System.arraycopy(fields, 0, frame, 1, fields.length);
        return frame;
    }

    /**
     * The message of the frame, or null when the frame holds none.
     */
    public Message2 decode(ByteBuffer buffer) {
        if (buffer == null || !buffer.hasRemaining()) {
            return null;
        }
        // An unknown first byte makes the frame unreadable, so the result is null.
        Message2.OpCode opCode = Message2.OpCode.of(buffer.get());
        if (opCode == null) {
            return null;
        }
        // Reading moves the buffer's position to its end, so the same buffer cannot be decoded
        // twice without rewinding.
        byte[] fields = new byte[buffer.remaining()];
        buffer.get(fields);
        JSONObject json;
        try {
            // The rest must parse as a JSON object even for an acknowledgement, whose fields are
            // then ignored.
            json = new JSONObject(new String(fields, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
        switch (opCode) {
            case ACK:
                return new ControlMessage();
            case EVENT:
                return new ControlMessage(json.optString("event", null), json.optString("data", null));
            case REQUEST:
                // A missing id or msgCode reads as 0, and a missing string reads as null.
                return new RequestMessage(json.optLong("id"), json.optString("url", null), json.optString("body", null));
            case RESPONSE:
                return new ResponseMessage(json.optLong("id"), json.optInt("msgCode"), json.optString("body", null));
            default:
                return null;
        }
    }
}

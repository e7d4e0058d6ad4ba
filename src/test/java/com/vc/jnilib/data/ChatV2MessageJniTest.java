/*
 * Checks that a binary attribute added to a ChatV2MessageJni is read back at index 0 with type
 * T_BIN and the same bytes, compared element by element.
 */
package com.vc.jnilib.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vc.jnilib.data.ChatV2MessageJni.ChatAttrType;
import com.vc.jnilib.data.ChatV2MessageJni.ChatAttribute;

import org.junit.Test;

/** A chat message keeps each attribute with the type it was added as. */
public class ChatV2MessageJniTest {

    @Test
    public void binaryAttributeKeepsItsBytes() {
        ChatV2MessageJni msg = new ChatV2MessageJni("petrov", "Здравствуйте");
        msg.addAttrBin("thumb", new byte[] {1, 2, 3});

        // The only attribute added sits at index 0.
        ChatAttribute attr = msg.getAttr(0);
        assertEquals(ChatAttrType.T_BIN, attr.type);
        assertArrayEquals(new byte[] {1, 2, 3}, attr.asArray());
    }
}

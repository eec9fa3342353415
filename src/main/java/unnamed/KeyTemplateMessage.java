package unnamed;

import java.io.IOException;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public abstract class KeyTemplateMessage {
    public static KeyTemplateMessage parseFrom(byte[] bytes, ProtoRegistry registry) throws IOException {
        return null;
    }

    public abstract String getTypeUrl();
}

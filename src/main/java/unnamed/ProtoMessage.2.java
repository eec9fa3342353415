/*
 * A protobuf-lite message class with a presence bit field, an int, a string and two other fields.
 * One default instance is created and registered with mz4 when the class loads. The v method
 * answers the runtime's requests for a new instance, a builder, the default instance, a parser and
 * schema info.
 */
package unnamed;

public final class ProtoMessage extends mz4 {
   public static final int STATE_NEW = 1;
   public static final int STATE_SET = 2;
   public static final int STATE_BUILT = 3;
   public static final int STATE_MERGED = 4;
   private static volatile l05 PARSER;
   /**
    * Shared, and returned for the default-instance request.
    */
   private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
   private int bitField0_;
   private int type;
   private nm2 nested;
   private String text = "";
   private qz4 items = nz4.s;

   static {
      mz4.t(ProtoMessage.class, DEFAULT_INSTANCE);
   }

   // Protobuf-lite dispatch on the ordinal of the requested method.
   @Override
   public final Object v(int method, mz4 argument) {
      switch (mt.w(method)) {
         case 0: {
            // Returned as the byte 1.
            return (byte) 1;
         }
         case 2: {
            Object[] objects = {"", "", "", qe2.x, "", ""};
            return new s05(DEFAULT_INSTANCE, "", objects);
         }
         case 3: {
            return new ProtoMessage();
         }
         case 4: {
            return new cn2(DEFAULT_INSTANCE);
         }
         case 5: {
            return DEFAULT_INSTANCE;
         }
         case 6: {
            // Double-checked locking: the volatile field lets other threads see a fully built
            // parser, and the lock makes sure only one is created.
            l05 parser = PARSER;
            if (parser == null) {
               synchronized (ProtoMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new jz4(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }
            return parser;
         }
         default: {
            // Throwing null raises a NullPointerException for any ordinal not handled above.
            throw null;
         }
      }
   }
}

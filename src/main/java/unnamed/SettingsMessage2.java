/*
 * A generated-style message whose single default instance is created and registered in the static
 * block, and whose dispatch method serves the runtime's requests by operation code.
 */
package unnamed;

public final class SettingsMessage2 extends GeneratedMessageBase {
   private static final SettingsMessage2 defaultInstance;
   private int bitField;
   private EntryList entries;
   private SettingsMessage settings;

   static {
      SettingsMessage2 instance = new SettingsMessage2();
      defaultInstance = instance;
      GeneratedMessageBase.registerDefaultInstance(SettingsMessage2.class, instance);
   }

   // Answers the message runtime's requests by operation code.
   @Override
   public final Object dispatch(int operation) {
      // Codes map as index plus one: 1 returns byte 1, 3 a SchemaInfo built on the default
      // instance, 4 a new empty message, 5 a builder seeded with the default, and 6 the default
      // itself; any other code, 2 included, throws NullPointerException.
      int index = operation - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }
                  return SettingsMessage2.defaultInstance;
               }
               return new SettingsMessage2Builder(SettingsMessage2.defaultInstance);
            }
            return new SettingsMessage2();
         }
         Object[] fieldNames = {"", "", ""};
         SettingsMessage2 instance = SettingsMessage2.defaultInstance;
         return new SchemaInfo(instance, "", fieldNames);
      }
      return (byte) 1;
   }
}

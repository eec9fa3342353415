/*
 * Immutable result record holding a config, key metadata, a request type URL and a boxed Integer
 * code, exposed through ResultBase's getters.
 */
package unnamed;

public final class ResultHolder extends ResultBase {
   public final Integer code;
   public final HolderConfig config;
   public final TypeUrl request;
   public final KeyMetadata metadata;

   public ResultHolder(final HolderConfig config, final KeyMetadata metadata, final TypeUrl request, final Integer code) {
      this.config = config;
      this.metadata = metadata;
      this.request = request;
      this.code = code;
   }

   @Override
   public final KeyConfig getConfig() {
      // HolderConfig is returned under the broader KeyConfig type this getter declares.
      return this.config;
   }

   @Override
   public final TypeUrl getRequest() {
      return this.request;
   }

   @Override
   public final Integer getCode() {
      return this.code;
   }

}

/*
 * Builds a loader on each get() call, choosing by the kind the constructor fixed: kind 0 yields a
 * PrimaryLoader and kind 1 a SecondaryLoader. Config and headers come straight from
 * ValueRef.value, while the source and reporter are requested from their providers anew on every
 * call.
 */
package unnamed;

import java.util.Map;

public final class ProviderSwitch implements ObjectFactory {
   public final ObjectProvider reporterProvider;
   public final ValueRef configRef;
   public final ObjectProvider factory;
   public final ValueRef headersRef;
   public final int kind;

   public ProviderSwitch(ValueRef configRef, DelegateProvider factory, ValueRef headersRef, DelegateProvider reporterProvider) {
      this.kind = 1;
      this.configRef = configRef;
      this.factory = factory;
      this.headersRef = headersRef;
      this.reporterProvider = reporterProvider;
   }

   public ProviderSwitch(ValueRef requestFactory, ValueRef headerProcessor, ValueRef responseReader, DelegateProvider analyticsLogger) {
      this.kind = 0;
      this.configRef = requestFactory;
      // headerProcessor lands in headersRef and responseReader in factory, so the parameter order
      // differs from the other constructor's.
      this.headersRef = headerProcessor;
      this.factory = responseReader;
      this.reporterProvider = analyticsLogger;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
         case 0:
            RequestConfig config = (RequestConfig)this.configRef.value;
            Map headers = (Map)this.headersRef.value;
            PrimarySource source = (PrimarySource)this.factory.get();
            MetricReporter reporter = (MetricReporter)this.reporterProvider.get();
            return new PrimaryLoader(config, headers, source, reporter);
         default:
            RequestConfig secondaryConfig = (RequestConfig)this.configRef.value;
            // SecondaryLoader takes the source before the headers, the reverse of PrimaryLoader's
            // argument order.
            SecondarySource secondarySource = (SecondarySource)this.factory.get();
            Map secondaryHeaders = (Map)this.headersRef.value;
            MetricReporter secondaryReporter = (MetricReporter)this.reporterProvider.get();
            return new SecondaryLoader(secondaryConfig, secondarySource, secondaryHeaders, secondaryReporter);
      }
   }
}

/*
 * Assembles future chains for loading: loadWithFallback parses, then maps and steps the result,
 * and loadAttempt fetches, maps and steps the data, then routes failures through a fixed series of
 * exception handlers. Every chain stage runs on DirectExecutor.INSTANCE.
 */
package unnamed;

import java.util.Objects;

public final class ResilientLoader {
   public final boolean retryEnabled;
   public final long backoffMillis;
   public final long timeoutMillis;
   public final Fetcher fetcher;
   public final ErrorMapper errorMapper;
   public final DataParser parser;
   public final MetricReporter reporter;
   public final LoaderConfig config;

   public ResilientLoader(ErrorMapper errorMapper, Fetcher fetcher, DataParser parser, MetricReporter reporter, LoaderConfig config, boolean retryEnabled, long timeoutMillis, long backoffMillis) {
      this.errorMapper = errorMapper;
      this.fetcher = fetcher;
      this.parser = parser;
      this.reporter = reporter;
      this.config = config;
      this.retryEnabled = retryEnabled;
      this.timeoutMillis = timeoutMillis;
      this.backoffMillis = backoffMillis;
   }

   public final FutureAdapter loadWithFallback() {
      FutureAdapter parsed = FutureAdapter.wrap(this.parser.parse());
      Class<Throwable> throwableType = Throwable.class;
      FutureFunctions fallback = FutureFunctions.fallback;
      DirectExecutor executor = DirectExecutor.INSTANCE;
      // Any Throwable from parsing is replaced by the fallback function's result before the error
      // mapper stage runs.
      RecoveringFuture recovered = FutureChains.catching(parsed, throwableType, fallback, executor);
      ErrorMapper mapper = this.errorMapper;
      Objects.requireNonNull(mapper);
      return FutureChains.transformAsync(FutureChains.transform(recovered, new MapperFunction(11, mapper), executor), new StepFunction(this, 0), executor);
   }

   public final FutureAdapter loadAttempt(int attempt) {
      FutureAdapter fetched = FutureAdapter.wrap(this.fetcher.fetch());
      MapperFunction mapper = new MapperFunction(12, this);
      DirectExecutor executor = DirectExecutor.INSTANCE;
      // Handlers are attached in the order NetworkException2, TimeoutException2, ParseException2,
      // so a value or exception produced by one handler passes through the handlers attached after
      // it.
      RecoveringFuture result = FutureChains.catching(FutureChains.transform(FutureChains.transformAsync(FutureChains.transform(fetched, mapper, executor), new StepFunction(this, 1), executor), FutureFunctions.toException, executor), NetworkException2.class, FutureFunctions.toTimeout, executor);
      result = FutureChains.catching(result, TimeoutException2.class, FutureFunctions.toParse, executor);
      // Only this last handler receives attempt.
      result = FutureChains.catching(result, ParseException2.class, new RecoveryFunction(this, attempt), executor);
      // The composed future is reported under code 1002 before the caller gets it.
      this.reporter.report(1002, result);
      return result;
   }
}

/*
 * Wires many providers into one large object and picks the target by kind: the first constructor
 * sets kind 0, and get() then builds a TransferService, while the second sets kind 1, and get()
 * delegates to createService for a ServiceBundle. The same twelve fields serve both kinds but hold
 * different providers in each, so what a field means, and the type it is cast to, depends on which
 * constructor ran. Each call resolves every provider again and passes PolicyDefaults.decorator
 * through NullChecks.checkNotNull before using it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceProvider implements ObjectFactory {
   public final ObjectProvider contextRef;
   public final DelegateProvider snapshotFactory;
   public final DelegateProvider pollingFactory;
   public final DelegateProvider executorFactory;
   public final DelegateProvider uploadFactory;
   public final ObjectProvider settingsRef;
   public final DelegateProvider cacheFactory;
   public final ObjectProvider executorRef;
   public final ObjectFactory moduleRef;
   public final DelegateProvider analyticsFactory;
   public final DelegateProvider logFactory;
   public final int kind;
   public final DelegateProvider storageFactory;

   public ServiceProvider(ValueRef configRef, ContextProvider logProvider, DelegateProvider contextProvider, DelegateProvider throttlerFactory, DelegateProvider idGenerator, DelegateProvider userIdProvider, DelegateProvider sessionFactory, AppSettingsProvider storageRef, ModuleFactory moduleRef, DelegateProvider internalLoggerFactory, DelegateProvider globalClockFactory, DelegateProvider eventStorageProvider) {
      this.kind = 0;
      // Parameter names don't match the fields they fill: configRef feeds contextRef and is read
      // as a ValueRef holding a BlobDescriptor, and logProvider feeds settingsRef and supplies the
      // Context.
      this.contextRef = configRef;
      this.settingsRef = logProvider;
      this.snapshotFactory = contextProvider;
      this.pollingFactory = throttlerFactory;
      this.executorFactory = idGenerator;
      this.uploadFactory = userIdProvider;
      this.cacheFactory = sessionFactory;
      // storageRef and moduleRef are kept in general-typed fields and later cast back to
      // AppSettingsProvider and ModuleFactory.
      this.executorRef = storageRef;
      this.moduleRef = moduleRef;
      this.analyticsFactory = internalLoggerFactory;
      this.logFactory = globalClockFactory;
      this.storageFactory = eventStorageProvider;
   }

   public ServiceProvider(ObjectProvider moduleRef, DelegateProvider globalClockFactory, DelegateProvider configProvider, DelegateProvider backendRegistryFactory, DelegateProvider uploadExecutorFactory, ObjectProvider monotonicClockFactory, DelegateProvider wallClockFactory, ObjectProvider eventStoreProvider, DelegateProvider jobIdProvider, DelegateProvider synchronizationGuardFactory, ServiceFactoryProvider workSchedulerProvider, DelegateProvider inlineExecutorFactory) {
      this.kind = 1;
      // In this kind contextRef supplies the Context, settingsRef the CacheStore, executorRef the
      // ScheduledExecutorService and moduleRef the ConnectionPool, whatever the parameter names
      // say.
      this.contextRef = moduleRef;
      this.snapshotFactory = globalClockFactory;
      this.pollingFactory = configProvider;
      this.executorFactory = backendRegistryFactory;
      this.uploadFactory = uploadExecutorFactory;
      this.settingsRef = monotonicClockFactory;
      this.cacheFactory = wallClockFactory;
      this.executorRef = eventStoreProvider;
      this.analyticsFactory = jobIdProvider;
      this.logFactory = synchronizationGuardFactory;
      this.moduleRef = workSchedulerProvider;
      this.storageFactory = inlineExecutorFactory;
   }

   /**
    * Expects the fields as the second constructor sets them, since its casts follow that
    * constructor's providers; get() calls it only for that kind.
    */
   public ServiceBundle createService() {
      Context context = ((ContextProvider)this.contextRef).getContext();
      ThrottleConfig throttleConfig = (ThrottleConfig)this.snapshotFactory.get();
      NetworkState networkState = (NetworkState)this.pollingFactory.get();
      StorageConfig storageConfig = (StorageConfig)this.executorFactory.get();
      AuthToken authToken = (AuthToken)this.uploadFactory.get();
      CacheStore cacheStore = (CacheStore)this.settingsRef.get();
      TimeSource timeSource = (TimeSource)this.cacheFactory.get();
      ListeningDecorator decorator = PolicyDefaults.decorator;
      // The decorator is a shared static default, checked before the executor and the later
      // providers are resolved.
      NullChecks.checkNotNull(decorator);
      ScheduledExecutorService executor = (ScheduledExecutorService)this.executorRef.get();
      AdapterResponseCollector collector = (AdapterResponseCollector)this.analyticsFactory.get();
      ErrorHandler errorHandler = (ErrorHandler)this.logFactory.get();
      ConnectionPool connectionPool = ((ServiceFactoryProvider)this.moduleRef).getPool();
      ReleaseHook releaseHook = (ReleaseHook)this.storageFactory.get();
      return new ServiceBundle(context, throttleConfig, networkState, storageConfig, authToken, cacheStore, timeSource, decorator, executor, collector, errorHandler, connectionPool, releaseHook);
   }

   @Override
   public final Object get() {
      switch(this.kind) {
         case 0:
            // contextRef is read as a plain ValueRef here, so its value is fixed when built, while
            // the other providers are asked on each call.
            BlobDescriptor descriptor = (BlobDescriptor)((ValueRef)this.contextRef).value;
            Context context = ((ContextProvider)this.settingsRef).getContext();
            DataSnapshot snapshot = (DataSnapshot)this.snapshotFactory.get();
            PollingTimer pollingTimer = (PollingTimer)this.pollingFactory.get();
            ListeningDecorator decorator = PolicyDefaults.decorator;
            NullChecks.checkNotNull(decorator);
            ScheduledExecutorService executor = (ScheduledExecutorService)this.executorFactory.get();
            UploadQueue uploadQueue = (UploadQueue)this.uploadFactory.get();
            CacheStore cacheStore = (CacheStore)this.cacheFactory.get();
            SessionStorage sessionStorage = ((AppSettingsProvider)this.executorRef).getSessionStorage();
            ModuleRegistry registry = ((ModuleFactory)this.moduleRef).getRegistry();
            RouteMatcher routeMatcher = (RouteMatcher)this.analyticsFactory.get();
            ServerEndpoint endpoint = (ServerEndpoint)this.logFactory.get();
            ConnectionListener connectionListener = (ConnectionListener)this.storageFactory.get();
            // A new TransferService is built on every get() call, and nothing is cached here.
            return new TransferService(descriptor, context, snapshot, pollingTimer, decorator, executor, uploadQueue, cacheStore, sessionStorage, registry, routeMatcher, endpoint, connectionListener);
         default:
            return createService();
      }
   }
}

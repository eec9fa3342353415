/*
 * Session listener whose callbacks all do nothing except closeAll, which closes the four channels
 * of the pool.
 */
package unnamed;

public final class SessionCallbacks implements SessionListener {
  /**
   * Provides the channels that closeAll closes. Each one is cast to its concrete type, so a field
   * that holds another type throws ClassCastException.
   */
  public final ConnectionPool components;
  public SessionCallbacks(ConnectionPool components) {
    this.components = components;
  }

  /**
   * State, session, pool and info events are ignored here.
   */
  @Override
  public final void onStateChanged(int state) {}

  @Override
  public final void onSessionOpened(SessionHandle session) {}

  @Override
  public final void onPoolChanged(int idleCount, PoolState idle, PoolState active) {}

  @Override
  public final void onSessionClosed(SessionHandle session) {}

  @Override
  public final void onInfoReceived(ConnectionInfo info) {}

  @Override
  public final void onStarted() {
  }

  @Override
  public final void onStopped() {
  }

  /**
   * Channels close in this fixed order. If a cast or a close throws, the channels after it are
   * left open.
   */
  @Override
  public final void closeAll() {
    // Close all channels
    ((RealTimeServiceChannel) components.realTimeServiceChannel).close();
    ((SystemEventChannel) components.systemEventChannel).close();
    ((TemperatureChannel) components.temperatureChannel).close();
    ((AudioEventChannel) components.audioEventChannel).close();
  }

  @Override
  public final void onPaused() {
  }

  @Override
  public final void onResumed() {
  }

  @Override
  public final void onConnected() {
  }

  @Override
  public final void onDisconnected() {
  }

  @Override
  public final void onIdle() {
  }

  @Override
  public final void onBusy() {
  }

  @Override
  public final void onReady() {
  }

  @Override
  public final void onReset() {
  }

  @Override
  public final void onRefreshed() {
  }

  @Override
  public final void onTimeout() {
  }

  @Override
  public final void onRetry() {
  }

  @Override
  public final void onFlushed() {
  }

  @Override
  public final void onCompleted() {
  }
}

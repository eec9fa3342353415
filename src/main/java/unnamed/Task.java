/*
 * Callable under another name, adding no methods of its own.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface Task extends Callable {}

package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ReadOnlyList extends List, RandomAccess {
  ReadOnlyList copyAt(int capacity);
}

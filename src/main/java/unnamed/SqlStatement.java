package unnamed;

import com.braratro.calc.History;

/**
 * Imports history records into calc: one record a line of four fields ❮note❯❮content❯❮result❯❮time❯
 * in the order of the insert; a record whose content holds line breaks goes on over the next lines.
 */
public final class SqlStatement extends ImportLineParser {
  public String[] args;
  public History owner;
  private final StringBuilder pending = new StringBuilder();

  public SqlStatement(String source) {
    super(source);
  }

  @Override
  public final boolean processLine(String line) {
    if (line.isEmpty() && pending.length() == 0) {
      return true;
    }
    if (line.isEmpty() || line.charAt(line.length() - 1) != '\u276f') {
      pending.append(line).append('\n');
      return true;
    }
    if (pending.length() != 0) {
      line = pending.append(line).toString();
      pending.setLength(0);
    }
    int field = 0;
    for (int start = 0; field < args.length; field++) {
      if (start >= line.length() || line.charAt(start) != '\u276e') {
        break;
      }
      int end = line.indexOf('\u276f', start);
      args[field] = line.substring(start + 1, end);
      start = end + 1;
    }
    // content and result are needed; an empty note or time is stored as null
    if (field < 3 || args[1].isEmpty()) {
      error = 1;
      return false;
    }
    for (int i = 0; i < args.length; i++) {
      if (i < field && !args[i].isEmpty()) {
        statement.bindString(i + 1, args[i]);
      } else {
        statement.bindNull(i + 1);
      }
    }
    return statement.executeInsert() != -1L;
  }

  @Override
  public final void finish() {
    DatabaseHolder.calcCount = DatabaseHolder.countRows("calc");
    owner.reloadCursor();
  }
}

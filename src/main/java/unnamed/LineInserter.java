/*
 * Parses text lines into rows that are bound on the inherited statement and inserted, one row per
 * accepted record. Lines that do not end in U+276F are collected in buffer, and the line that does
 * end in U+276F is joined to them to form one record. State 4 classifies each record. A numbered
 * line then goes to nextState, and a line starting with U+276E goes to resumeState. A state-2
 * insert binds its new row id to column 3, so rows inserted later by state 3 carry that id.
 */
package unnamed;

public final class LineInserter extends ImportLineParser {
  /**
   * Counts rows inserted by state 2 and is also bound as column 4. State 2 refuses any row past 30
   * with error 2.
   */
  public int count;
  /**
   * State 1 succeeds only when the parsed line number equals this value.
   */
  public int targetCount;
  public long rowId;
  public StringBuilder buffer;
  /**
   * Index of the first U+276F in the record. A span's header is the text between index 1 and this
   * index.
   */
  public int groupEnd;
  public boolean inSpan;
  /**
   * Counts rows inserted by state 3 since the last state-2 row. It is reset by state 2, bound as
   * column 4 and capped at 30.
   */
  public int retries;
  public boolean checkEnabled;
  public boolean validate;
  /**
   * The state taken after state 4 accepts a numbered line. resumeState is the state taken for a
   * line that starts with U+276E.
   */
  public int nextState;
  public int resumeState;
  /**
   * True while buffer holds the lines of an unfinished record.
   */
  public boolean pendingNewline;

  public LineInserter(String source) {
    super(source);
  }

  @Override
  public final void finish() {
  }

  @Override
  public final boolean processLine(String line) {
    StringBuilder pending = this.buffer;
    int end = line.length() - 1;
    // An empty line inside a buffered record keeps its place as a newline. Outside a record it is
    // skipped. Both cases report success.
    if (end == -1) {
      if (this.pendingNewline) {
        pending.append('\n');
      }
      return true;
    }

    // A record ends with U+276F; other lines are buffered as parts of a multi-line record.
    if (line.charAt(end) == 10095) {
      // The joined text is the whole record, and end is recomputed because the checks below use
      // the joined length.
      if (this.pendingNewline) {
        pending.append(line);
        line = pending.toString();
        end = line.length() - 1;
        pending.setLength(0);
        this.pendingNewline = false;
      }
    } else {
      pending.append(line).append('\n');
      this.pendingNewline = true;
      return true;
    }

    int token = 0;
    int start = 0;

    stateLoop:
    while (true) {
      switch (this.state) {
        case -2:
          this.statement.bindLong(3, this.rowId);
          this.state = this.inSpan ? 3 : 1;
          this.nextState = 1;
          this.resumeState = 3;
          break;
        case -1:
          if (this.inSpan) {
            break stateLoop;
          }
          this.state = 2;
          this.nextState = 2;
          this.resumeState = 3;
          break;
        case 0:
          this.statement.bindLong(5, System.currentTimeMillis());
          this.state = 4;
          this.stage = 4;
          break;
        case 1:
          if (token == this.targetCount) {
            return true;
          }
          break stateLoop;
        case 2:
          if (this.count == 30) {
            this.error = 2;
            return false;
          }
          this.retries = 0;
          // Column 1 gets the text between the first U+276E and the final U+276F, and column 2
          // gets the line number.
          this.statement.bindString(1, line.substring(start + 1, end));
          this.statement.bindString(2, CalcUtils.intToString(token));
          this.statement.bindLong(3, 0L);
          this.statement.bindLong(4, (long) this.count);
          long inserted = this.statement.executeInsert();
          if (inserted == -1L) {
            break stateLoop;
          }

          ++this.count;
          // Later state-3 rows do not rebind column 3, so they carry this new row id.
          this.statement.bindLong(3, inserted);
          return true;
        case 3:
          if (this.retries == 30) {
            this.error = 2;
            return false;
          }
          String header = line.substring(1, this.groupEnd);
          if (this.checkEnabled && CalcUtils.findNumberEnd(header) == -1) {
            this.error = 3;
            return false;
          }

          String value = line.substring(start + 1, end);
          // An empty value is stored as NULL. When validate is set, a non-numeric value rejects
          // the record.
          if (value.isEmpty()) {
            this.statement.bindNull(2);
          } else {
            if (this.validate && !CalcUtils.isParsableDouble(value)) {
              break stateLoop;
            }
            this.statement.bindString(2, value);
          }

          this.statement.bindString(1, header);
          this.statement.bindLong(4, (long) this.retries);
          if (this.statement.executeInsert() == -1L) {
            break stateLoop;
          }
          ++this.retries;
          return true;
        case 4:
          this.groupEnd = line.indexOf(10095);
          this.inSpan = line.charAt(0) == 10094;
          if (!this.inSpan) {
            try {
              // The digits before the first U+276E become token, and a missing or non-numeric
              // prefix rejects the record. For example, "12❮abc❯" gives token 12 and start 2.
              int separator = start = line.indexOf(10094);
              token = Integer.parseInt(line.subSequence(0, separator).toString(), 10);
            } catch (Exception e) {
              break stateLoop;
            }

            // The record is accepted only when the first U+276F is its last character and the
            // record is 4 to 104 characters long.
            if (end == this.groupEnd && end >= 3 && end <= 103) {
              this.state = this.nextState;
              break;
            }
            break stateLoop;
          }

          // Example: for "❮key❯❮1.5❯", groupEnd 4 is not the end and index 5 holds U+276E, so
          // resumeState runs with header "key" and value "1.5".
          start = this.groupEnd;
          if (start == end) {
            break stateLoop;
          }

          start++;
          if (line.charAt(start) == 10094) {
            this.state = this.resumeState;
            break;
          }
          break stateLoop;
      }
    }

    // Every break out of the loop means the record was rejected.
    return false;
  }
}

/*
 * One FutureFunction whose behavior is fixed by the integer kind given at construction; the shared
 * constants cover kinds 0 to 7, and apply switches on kind to cast the input and compute a result.
 * Kind 6 reuses MESSAGE_MAPPER (kind 7) to turn each detail entry into its message before freezing
 * the list.
 */
package unnamed;

public final class ErrorMapper2 implements FutureFunction {
    public static final ErrorMapper2 NULL_BOOLEAN = new ErrorMapper2(0);
    public static final ErrorMapper2 NULL_THROWABLE = new ErrorMapper2(1);
    public static final ErrorMapper2 NULL_THROWABLE_ALT = new ErrorMapper2(2);
    public static final ErrorMapper2 STATUS_MAPPER = new ErrorMapper2(3);
    public static final ErrorMapper2 NAME_MAPPER = new ErrorMapper2(4);
    public static final ErrorMapper2 SIMPLE_NAME_MAPPER = new ErrorMapper2(5);
    public static final ErrorMapper2 CODE_MAPPER = new ErrorMapper2(6);
    public static final ErrorMapper2 MESSAGE_MAPPER = new ErrorMapper2(7);

    public final int kind;

    public ErrorMapper2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        // Each branch casts the input first, so input of the wrong type fails with
        // ClassCastException even where the result is null.
        switch (kind) {
            case 0: {
                Boolean flag = (Boolean) input;
                return null;
            }

            case 1: {
                Throwable t = (Throwable) input;
                return null;
            }

            case 2: {
                Throwable t = (Throwable) input;
                return null;
            }

            case 3: {
                StatusRequest response = (StatusRequest) input;
                // The response is ignored; the same status built from 5 is returned every time.
                return StatusMessage.create(5);
            }

            case 4: {
                KeyValuePair pair = (KeyValuePair) input;
                int mode = KeyValueFormat.MODE;
                String key = pair.key;
                String value = pair.value;
                // The capacity is the key length plus the value length plus 2 for the separator,
                // and String.valueOf counts a null part as the four characters of "null"; key "a"
                // and value "bc" give 5.
                return ListUtil.join(new StringBuilder(String.valueOf(key).length() + 2 + String.valueOf(value).length()), key, ": ", value);
            }

            case 5: {
                StreamReader reader = (StreamReader) input;
                return reader.getClass().getSimpleName();
            }

            case 6: {
                Status status = (Status) input;
                return FrozenList.copyOf(
                        ListTransforms.transform(status.details().entries, MESSAGE_MAPPER));
            }

            // Kinds other than 0 to 6, negatives included, end here.
            default: {
                MessageItem message = (MessageItem) input;
                ResultStatus status = ResultStatus.DEFAULT;
                return message.message;
            }
        }
    }
}

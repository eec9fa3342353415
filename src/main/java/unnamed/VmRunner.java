/*
 * Runs a stack-based interpreter over a shared Machine that pairs a ValueStack with a
 * BytecodeReader and a router of samples. Setup pushes one handler or constant value for each
 * opcode id from -1 to -82, then pads the stack with empty values; the `initialized` flag keeps
 * this from being pushed twice. Each run rewinds the reader, checks a header of two 16-bit fields
 * and a version int, and turns the next int into a KeyedTransform installed as reader flags. It
 * then seeks to the entry point, pushes the argument and an empty slot, and repeatedly reads an
 * index, fetches that stack value's handler and applies it to the machine. A present Optional from
 * a step is an ErrorInfo that must be whitelisted, and it triggers unwinding over router samples;
 * when the router's target is empty, the top value is popped and returned.
 */
package unnamed;

import java.util.HashMap;
import java.util.Optional;
import java.util.function.Function;

public final class VmRunner {
    /**
     * One machine serves every call, so its stack, reader position and router carry over from one
     * run to the next.
     */
    public final Machine machine;
    /**
     * Becomes true only after every table slot has been pushed; if setup throws, it stays false
     * and the next call repeats setup.
     */
    public boolean initialized;

    /**
     * Wires the machine from a one-argument stack and a DEFAULT-mode reader at offset 0, leaving
     * initialized false so the first run builds the table.
     */
    public VmRunner() {
        ValueStack stack = new ValueStack(1);
        ReaderOptions options = new ReaderOptions(1);
        ReaderFlags flags = new ReaderFlags(false);
        BytecodeReader reader = new BytecodeReader(ReaderMode.DEFAULT, 0, flags);
        // Options are attached before the reader is handed to the Machine.
        reader.options = options;
        this.machine = new Machine(stack, reader);
        this.initialized = false;
    }

    /**
     * Pushes 82 table values and then 1159 - 82 = 1077 empty values, 1159 pushes in all; a second
     * call returns at once and pushes nothing.
     */
    public final void initialize() throws VmFailure {
        // Message prefix for an unknown opcode id; it is decoded before the early-return check.
        String ids = StringCipher.decode("");

        if (initialized) {
            return;
        }

        try {
            // Maps each negative long id to its OpKey; with a raw HashMap, get(vre) boxes vre to a
            // Long, so the keys must be stored as Long to match.
            HashMap opcodes = OpTable.BY_ID;
            OpcodeTable m = new OpcodeTable(4, 13);
            OpMap b;

            // 66 entries are put here, while the loop below visits 82 ids; each id's slot receives
            // whatever b.get returns for its key.
            m.put(OpKey.o, Value.group(OpGroupB.s));
            // Constant slots hold LongValue.of for 0, 1, 2, 3, 4, 7, -1 and -2; the other entries
            // wrap a group member through Value.group.
            m.put(OpKey.CONST_ZERO, LongValue.of(0L));
            m.put(OpKey.CONST_ONE, LongValue.of(1L));
            m.put(OpKey.CONST_TWO, LongValue.of(2L));
            m.put(OpKey.CONST_THREE, LongValue.of(3L));
            m.put(OpKey.CONST_FOUR, LongValue.of(4L));
            m.put(OpKey.CONST_SEVEN, LongValue.of(7L));
            m.put(OpKey.CONST_MINUS_ONE, LongValue.of(-1L));
            m.put(OpKey.CONST_MINUS_TWO, LongValue.of(-2L));
            m.put(OpKey.x, Value.group(OpGroupA.b));
            m.put(OpKey.y, Value.group(OpGroupA.d));
            m.put(OpKey.z, Value.group(OpGroupA.j));
            m.put(OpKey.A, Value.group(OpGroupA.k));
            m.put(OpKey.B, Value.group(OpGroupA.n));
            m.put(OpKey.C, Value.group(OpGroupB.n));
            m.put(OpKey.D, Value.group(OpGroupA.f));
            m.put(OpKey.E, Value.group(OpGroupA.g));
            m.put(OpKey.F, Value.group(OpGroupA.h));
            m.put(OpKey.G, Value.group(OpGroupA.i));
            m.put(OpKey.H, Value.group(OpGroupB.h));
            m.put(OpKey.I, Value.group(OpGroupB.j));
            m.put(OpKey.K, Value.group(OpGroupA.o));
            m.put(OpKey.L, Value.group(OpGroupA.p));
            m.put(OpKey.M, Value.group(OpGroupA.s));
            m.put(OpKey.N, Value.group(OpGroupA.t));
            m.put(OpKey.O, Value.group(OpGroupA.u));
            m.put(OpKey.P, Value.group(OpGroupA.v));
            m.put(OpKey.Q, Value.group(OpGroupB.b));
            m.put(OpKey.R, Value.group(OpGroupB.d));
            m.put(OpKey.S, Value.group(OpGroupB.e));
            m.put(OpKey.T, Value.group(OpGroupB.f));
            m.put(OpKey.U, Value.group(OpGroupB.k));
            m.put(OpKey.V, Value.group(OpGroupB.l));
            m.put(OpKey.W, Value.group(OpGroupB.p));
            m.put(OpKey.X, Value.group(OpGroupB.q));
            m.put(OpKey.Y, Value.group(OpGroupB.u));
            m.put(OpKey.Z, Value.group(OpGroupB.v));
            m.put(OpKey.a0, Value.group(OpGroupC.b));
            m.put(OpKey.b0, Value.group(OpGroupC.d));
            m.put(OpKey.i0, Value.group(OpGroupC.e));
            m.put(OpKey.c0, Value.group(OpGroupC.j));
            m.put(OpKey.d0, Value.group(OpGroupC.k));
            m.put(OpKey.e0, Value.group(OpGroupC.n));
            m.put(OpKey.f0, Value.group(OpGroupC.q));
            m.put(OpKey.g0, Value.group(OpGroupA.q));
            m.put(OpKey.h0, Value.group(OpGroupC.l));
            m.put(OpKey.j0, Value.group(OpGroupA.l));
            m.put(OpKey.k0, Value.group(OpGroupC.g));
            m.put(OpKey.l0, Value.group(OpGroupC.h));
            m.put(OpKey.J, Value.group(OpGroupB.i));
            m.put(OpKey.m0, Value.group(OpGroupC.p));
            m.put(OpKey.n0, Value.group(OpGroupB.m));
            m.put(OpKey.o0, Value.group(OpGroupC.o));
            m.put(OpKey.p0, Value.group(OpGroupB.c));
            m.put(OpKey.q0, Value.group(OpGroupC.c));
            m.put(OpKey.r0, Value.group(OpGroupA.r));
            m.put(OpKey.s0, Value.group(OpGroupC.m));
            m.put(OpKey.t0, Value.group(OpGroupA.e));
            m.put(OpKey.u0, Value.group(OpGroupC.f));
            m.put(OpKey.v0, Value.group(OpGroupB.t));
            m.put(OpKey.w0, Value.group(OpGroupA.c));
            m.put(OpKey.x0, Value.group(OpGroupC.i));
            m.put(OpKey.y0, Value.group(OpGroupB.o));
            m.put(OpKey.z0, Value.group(OpGroupA.m));
            m.put(OpKey.A0, Value.group(OpGroupB.r));
            m.put(OpKey.B0, Value.group(OpGroupB.g));

            // The loop reads from the built OpMap b, not from m; execute's inline setup builds
            // with buildDefault instead.
            b = m.build(true);

            // Opcode ids run from -1 down to -82; each one must be known.
            for (long vre = -1L; vre >= -82L; vre--) {
                // Ids are visited in descending order, so id -1 is pushed first and id -82 is the
                // 82nd push; slot order therefore follows this loop order.
                OpKey key = (OpKey) opcodes.get(vre);
                Value v;

                // An id missing from opcodes stops setup part-way, after the earlier ids have
                // already been pushed.
                if (key == null) {
                    // Capacity is 36 plus the id's digits: for -17 that is 36 + 3 = 39; it only
                    // sizes the buffer.
                    StringBuilder builder = new StringBuilder(36 + String.valueOf(vre).length());
                    builder.append(ids);
                    builder.append(vre);

                    throw new ValueException(builder.toString(), false);
                }

                // The result of b.get is pushed without a null check.
                v = (Value) b.get(key);
                machine.stack.push(v);
            }

            // Fill the remaining slots with empty values.
            for (int i = 82; i < 1159; i++) {
                // Value.nullOf is called once for each padding slot.
                Value v = Value.nullOf(null);

                machine.stack.push(v);
            }
        } catch (ReadException fde) {
            // Read errors during setup become an INIT_FAILED VmFailure; initialized stays false,
            // and slots pushed before the error remain on the stack.
            throw new VmFailure(ErrorCode.INIT_FAILED, fde);
        }

        // Set last, so only a setup that finished every push marks the runner ready.
        initialized = true;
    }

    /**
     * Runs from fixed offset 96 with arg as the argument; an empty Optional falls back to
     * Hashing.defaultValue(), and the return value is get() of the stack top when the loop ends.
     */
    public final Object execute(Optional arg) throws ProgramException, VmFailure {
        Value thisArg;

        try {
            // Repeats initialize's setup inline with the same key order and slot counts; a change
            // to either table must be made in both, or the two entry paths leave different stack
            // layouts.
            if (!initialized) {
                String ids = StringCipher.decode("");

                try {
                    HashMap opcodes = OpTable.BY_ID;
                    // Built with different constructor arguments than in initialize.
                    OpcodeTable m = new OpcodeTable(13, (byte) 0);
                    OpMap b;

                    m.put(OpKey.o, Value.group(OpGroupB.s));
                    m.put(OpKey.CONST_ZERO, LongValue.of(0L));
                    m.put(OpKey.CONST_ONE, LongValue.of(1L));
                    m.put(OpKey.CONST_TWO, LongValue.of(2L));
                    m.put(OpKey.CONST_THREE, LongValue.of(3L));
                    m.put(OpKey.CONST_FOUR, LongValue.of(4L));
                    m.put(OpKey.CONST_SEVEN, LongValue.of(7L));
                    m.put(OpKey.CONST_MINUS_ONE, LongValue.of(-1L));
                    m.put(OpKey.CONST_MINUS_TWO, LongValue.of(-2L));
                    m.put(OpKey.x, Value.group(OpGroupA.b));
                    m.put(OpKey.y, Value.group(OpGroupA.d));
                    m.put(OpKey.z, Value.group(OpGroupA.j));
                    m.put(OpKey.A, Value.group(OpGroupA.k));
                    m.put(OpKey.B, Value.group(OpGroupA.n));
                    m.put(OpKey.C, Value.group(OpGroupB.n));
                    m.put(OpKey.D, Value.group(OpGroupA.f));
                    m.put(OpKey.E, Value.group(OpGroupA.g));
                    m.put(OpKey.F, Value.group(OpGroupA.h));
                    m.put(OpKey.G, Value.group(OpGroupA.i));
                    m.put(OpKey.H, Value.group(OpGroupB.h));
                    m.put(OpKey.I, Value.group(OpGroupB.j));
                    m.put(OpKey.K, Value.group(OpGroupA.o));
                    m.put(OpKey.L, Value.group(OpGroupA.p));
                    m.put(OpKey.M, Value.group(OpGroupA.s));
                    m.put(OpKey.N, Value.group(OpGroupA.t));
                    m.put(OpKey.O, Value.group(OpGroupA.u));
                    m.put(OpKey.P, Value.group(OpGroupA.v));
                    m.put(OpKey.Q, Value.group(OpGroupB.b));
                    m.put(OpKey.R, Value.group(OpGroupB.d));
                    m.put(OpKey.S, Value.group(OpGroupB.e));
                    m.put(OpKey.T, Value.group(OpGroupB.f));
                    m.put(OpKey.U, Value.group(OpGroupB.k));
                    m.put(OpKey.V, Value.group(OpGroupB.l));
                    m.put(OpKey.W, Value.group(OpGroupB.p));
                    m.put(OpKey.X, Value.group(OpGroupB.q));
                    m.put(OpKey.Y, Value.group(OpGroupB.u));
                    m.put(OpKey.Z, Value.group(OpGroupB.v));
                    m.put(OpKey.a0, Value.group(OpGroupC.b));
                    m.put(OpKey.b0, Value.group(OpGroupC.d));
                    m.put(OpKey.i0, Value.group(OpGroupC.e));
                    m.put(OpKey.c0, Value.group(OpGroupC.j));
                    m.put(OpKey.d0, Value.group(OpGroupC.k));
                    m.put(OpKey.e0, Value.group(OpGroupC.n));
                    m.put(OpKey.f0, Value.group(OpGroupC.q));
                    m.put(OpKey.g0, Value.group(OpGroupA.q));
                    m.put(OpKey.h0, Value.group(OpGroupC.l));
                    m.put(OpKey.j0, Value.group(OpGroupA.l));
                    m.put(OpKey.k0, Value.group(OpGroupC.g));
                    m.put(OpKey.l0, Value.group(OpGroupC.h));
                    m.put(OpKey.J, Value.group(OpGroupB.i));
                    m.put(OpKey.m0, Value.group(OpGroupC.p));
                    m.put(OpKey.n0, Value.group(OpGroupB.m));
                    m.put(OpKey.o0, Value.group(OpGroupC.o));
                    m.put(OpKey.p0, Value.group(OpGroupB.c));
                    m.put(OpKey.q0, Value.group(OpGroupC.c));
                    m.put(OpKey.r0, Value.group(OpGroupA.r));
                    m.put(OpKey.s0, Value.group(OpGroupC.m));
                    m.put(OpKey.t0, Value.group(OpGroupA.e));
                    m.put(OpKey.u0, Value.group(OpGroupC.f));
                    m.put(OpKey.v0, Value.group(OpGroupB.t));
                    m.put(OpKey.w0, Value.group(OpGroupA.c));
                    m.put(OpKey.x0, Value.group(OpGroupC.i));
                    m.put(OpKey.y0, Value.group(OpGroupB.o));
                    m.put(OpKey.z0, Value.group(OpGroupA.m));
                    m.put(OpKey.A0, Value.group(OpGroupB.r));
                    m.put(OpKey.B0, Value.group(OpGroupB.g));

                    // buildDefault is used here, where initialize calls build(true).
                    b = m.buildDefault();

                    for (long vre = -1L; vre >= -82L; vre--) {
                        OpKey key = (OpKey) opcodes.get(vre);

                        if (key == null) {
                            StringBuilder builder = new StringBuilder(36 + String.valueOf(vre).length());
                            builder.append(ids);
                            builder.append(vre);

                            // Unknown ids raise ValueException through its code-and-message
                            // constructor, with code 7.
                            throw new ValueException(7, builder.toString());
                        }

                        machine.stack.push((Value) b.get(key));
                    }

                    for (int i = 82; i < 1159; i++) {
                        machine.stack.push(Value.nullOf(null));
                    }
                } catch (ReadException fde) {
                    throw new VmFailure(ErrorCode.INIT_FAILED, fde);
                }

                initialized = true;
            }

            try {
                // Rewinds to offset 0 so the header is read from the start, wherever the previous
                // run left the reader; a failed seek surfaces as an unchecked AssertionError
                // rather than a VmFailure.
                machine.reader.seek(0L);
            } catch (AccessException | ReadFailure e) {
                String tbq = StringCipher.decode("");

                throw new AssertionError(tbq, e);
            }

            // The header is read with plain flags; the keyed transform is installed only after the
            // version check.
            machine.reader.flags = new ReaderFlags(0);

            // Header: two 16-bit magic values packed in one int.
            {
                // Message prefixes for the two header mismatches.
                String str1 = StringCipher.decode("");
                String str2 = StringCipher.decode("");
                int data;
                int magic1;
                int magic2;

                try {
                    data = machine.reader.readInt();
                } catch (ReadFailure e) {
                    // A truncated header is reported as a ProgramException, not a VmFailure.
                    throw new ProgramException(StringCipher.decode(""), e);
                }

                // Keeps the low 16 bits and sign-extends them through the shift pair: for data
                // 0x0005FFFF, the low half 0xFFFF becomes -1.
                magic1 = (data & 65535) << 16 >> 16;
                // The arithmetic shift can drag sign bits down, so & 65535 clears them before the
                // sign-extension; for data 0x0005FFFF this gives 5.
                magic2 = (data >> 16 & 65535) << 16 >> 16;

                if (magic1 != -14426) {
                    // The value already fits a short, so the cast only selects the boxed type
                    // passed to format.
                    Object[] array = new Object[]{(short) magic1};
                    throw new ProgramException(str1.concat(String.format(StringCipher.decode(""), array)));
                }

                if (magic2 != 5) {
                    Object[] array = new Object[]{(short) magic2};
                    throw new ProgramException(str2.concat(String.format(StringCipher.decode(""), array)));
                }
            }

            {
                String str3 = StringCipher.decode("");
                int version = 0;

                try {
                    // The second header int must equal a fixed constant.
                    version = machine.reader.readInt();
                } catch (ReadFailure e) {
                    throw new ProgramException(StringCipher.decode(""), e);
                }

                if (version != 1182321202) {
                    Object[] array = new Object[]{version};
                    throw new ProgramException(str3.concat(String.format(StringCipher.decode(""), array)));
                }
            }

            {
                OpSet set;
                Registry registry;

                try {
                    // The third int seeds a KeyedTransform built with 10 and ConstTable.VALUES;
                    // once installed as the reader's flags, every later read goes through it.
                    int[] opt = new int[]{machine.reader.readInt()};
                    int[] opt0 = ConstTable.VALUES;
                    KeyedTransform transform = new KeyedTransform(opt[0], 10, opt0);
                    machine.reader.flags = new OpcodeTable(transform);
                } catch (ReadFailure e) {
                    // A missing seed is a SEED_READ_FAILED VmFailure rather than a
                    // ProgramException.
                    throw new VmFailure(ErrorCode.SEED_READ_FAILED, e);
                }

                try {
                    // Execution always starts at byte offset 96 here; executeFrom takes the start
                    // offset as a parameter.
                    machine.reader.seek(96L);
                } catch (AccessException | ReadFailure e) {
                    throw new AssertionError(StringCipher.decode(""), e);
                }

                set = Whitelist.ALLOWED;
                // The state check runs before the argument is touched.
                Checks.verifyState();
                registry = Registry.instance;
                // Here arg must pass Checks.notNull before isPresent is called.
                Checks.notNull(arg);

                Object o = arg.isPresent() ? arg.get() : Hashing.defaultValue();

                // A Value argument is used as is; anything else goes through Value.wrap.
                thisArg = o instanceof Value ? (Value) o : Value.wrap(o);
                // The argument is pushed and then an empty slot above it; when the loop ends, the
                // two pops take back two values from the top.
                machine.stack.push(thisArg);

                Value jump = Value.nullOf(null);
                machine.stack.push(jump);

                // The first sample records the stack size after both pushes; the loop below runs
                // only while the router's target is non-empty, so handlers must eventually empty
                // it for the run to finish.
                machine.router.pushSample(0L, 0L, machine.stack.size);

                while (!machine.router.target.isEmpty()) {
                    // Taken before the index is read, so a non-whitelisted error reports the start
                    // of the failing instruction.
                    long position = machine.reader.position();
                    Object maybeFunction;

                    resolve:
                    {
                        ErrorInfo error;

                        step:
                        {
                            long index;
                            Value selection;
                            Function function;

                            try {
                                // The index goes through the keyed transform and selects any stack
                                // slot, such as one of the 82 table slots, whose handler runs
                                // next.
                                index = machine.reader.readIndex();
                            } catch (ReadFailure e) {
                                error = ErrorInfo.INDEX_READ_FAILED;
                                // Each failure records its ErrorInfo and leaves the step block, so
                                // it is wrapped as Optional.of(error) below.
                                break step;
                            }

                            try {
                                selection = machine.stack.at(index);
                            } catch (LookupException e) {
                                error = ErrorInfo.LOOKUP_FAILED;
                                break step;
                            }

                            try {
                                // Only a value that yields a handler can be executed; other slots
                                // end in RESOLVE_FAILED.
                                function = selection.handler();
                            } catch (ResolveException e) {
                                error = ErrorInfo.RESOLVE_FAILED;
                                break step;
                            }

                            try {
                                // An empty Optional result means the step succeeded; break resolve
                                // skips the error wrapping below.
                                maybeFunction = function.apply(machine);
                                break resolve;
                            } catch (Throwable tul) {
                                error = ErrorInfo.HANDLER_FAILED;
                            }
                        }

                        maybeFunction = Optional.of(error);
                    }

                    Optional maybeThrown = (Optional) maybeFunction;

                    if (maybeThrown.isPresent()) {
                        // An error outside the whitelist ends the run at once, reporting the
                        // instruction's start position.
                        if (!Whitelist.ALLOWED.contains(maybeThrown.get())) {
                            throw new VmFailure(ErrorCode.OP_FAILED, (ErrorInfo) maybeThrown.get(), position);
                        }

                        Object finalThrow = maybeThrown.get();
                        // The unwinding position is where the reader stands after the failed step,
                        // which can differ from the instruction start.
                        long unwind = machine.reader.position();
                        long samplePeek;

                        // Unwind until a frame in state 2 is on top.
                        do {
                            try {
                                // If no sample can be peeked, the run fails with the original
                                // error.
                                samplePeek = machine.router.peekSample().state;
                            } catch (TimeoutException3 e) {
                                throw new VmFailure(ErrorCode.OP_FAILED, (ErrorInfo) finalThrow, unwind);
                            }

                            Optional errorInfo = machine.status();

                            // ABORTED reports the original error; any other status present reports
                            // that status instead, so the status takes precedence.
                            if (errorInfo.isPresent() && errorInfo.get() == ErrorInfo.ABORTED) {
                                throw new VmFailure(ErrorCode.OP_FAILED, (ErrorInfo) finalThrow, unwind);
                            }

                            if (errorInfo.isPresent()) {
                                throw new VmFailure(ErrorCode.OP_FAILED, (ErrorInfo) errorInfo.get(), unwind);
                            }
                        } while (samplePeek != 2L);
                    }
                }

                try {
                    ValueStack stack = machine.stack;
                    // The value on top when the loop ends is the result, and the pop after it
                    // removes one more value.
                    Value result = stack.pop();
                    stack.pop();
                    // get() unwraps the Value into the plain object given to the caller.
                    return result.get();
                } catch (LookupException e) {
                    throw new VmFailure(ErrorCode.LOOKUP_FAILED, e);
                } catch (ResolveException e) {
                    throw new VmFailure(ErrorCode.RESOLVE_FAILED, e);
                }
            }
        } catch (ReadException wtw) {
            // Read and state errors from anywhere in the run are turned into VmFailure with their
            // own codes.
            throw new VmFailure(ErrorCode.READ_FAILED, wtw);
        } catch (StateException e) {
            throw new VmFailure(ErrorCode.STATE_FAILED, e);
        }
    }

    /**
     * Does the same run as execute but starts at the given address; initialization goes through
     * initialize(), so the table is built with build(true).
     */
    public final Object executeFrom(long address, Optional arg) throws ProgramException, VmFailure {
        Value thisArg;

        try {
            if (!initialized) {
                initialize();
            }

            try {
                machine.reader.seek(0L);
            } catch (AccessException | ReadFailure e) {
                throw new AssertionError(StringCipher.decode(""), e);
            }

            // The header is read with ReaderFlags(false), where execute uses ReaderFlags(0).
            machine.reader.flags = new ReaderFlags(false);

            // Header: two 16-bit magic values packed in one int.
            {
                int data;
                int magic1;
                int magic2;

                try {
                    data = machine.reader.readInt();
                } catch (ReadFailure e) {
                    throw new ProgramException(StringCipher.decode(""), e);
                }

                magic1 = (data & 65535) << 16 >> 16;
                magic2 = (data >> 16 & 65535) << 16 >> 16;

                if (magic1 != -14426) {
                    Object[] array = new Object[]{(short) magic1};
                    String text = String.format(StringCipher.decode(""), array);
                    // Mismatches use the two-argument ProgramException constructor with 0.
                    throw new ProgramException(StringCipher.decode("").concat(text), 0);
                }

                if (magic2 != 5) {
                    Object[] array = new Object[]{(short) magic2};
                    String text = String.format(StringCipher.decode(""), array);
                    throw new ProgramException(StringCipher.decode("").concat(text), 0);
                }
            }

            {
                // The expected version is derived from the mixed parts.
                int[] parts = {};
                int p0 = parts[0];
                int p1 = parts[1];
                int p2 = parts[2];
                int p3 = parts[3];
                int p4 = parts[4];
                int p5 = parts[5];
                int p6 = parts[6];
                int p7 = parts[7];
                int mixed = Hashing.mix(p1 & ~p0 | p2, p0 & p3 | p4, p5, p6);
                int expected = p7 % 30245415 ^ mixed;
                int version = 0;

                try {
                    version = machine.reader.readInt();
                } catch (ReadFailure e) {
                    // A missing version int is a ProgramException, as with the header.
                    throw new ProgramException(StringCipher.decode(""), e);
                }

                if (version != expected) {
                    Object[] array = new Object[]{version};
                    String text = String.format(StringCipher.decode(""), array);
                    throw new ProgramException(StringCipher.decode("").concat(text), 0);
                }
            }

            {
                OpSet set;
                Registry registry;

                try {
                    int[] opt = new int[]{machine.reader.readInt()};
                    int[] opt0 = ConstTable.VALUES;
                    KeyedTransform transform = new KeyedTransform(opt[0], 10, opt0);
                    machine.reader.flags = new OpcodeTable(transform);
                } catch (ReadFailure e) {
                    throw new VmFailure(ErrorCode.SEED_READ_FAILED, e);
                }

                try {
                    // The caller chooses the entry point; passing 96 starts where execute does,
                    // and a seek failure becomes an AssertionError.
                    machine.reader.seek(address);
                } catch (AccessException | ReadFailure e) {
                    throw new AssertionError(StringCipher.decode(""), e);
                }

                set = Whitelist.ALLOWED;
                Checks.verifyState();
                registry = Registry.instance;

                // Unlike execute, arg is not passed to Checks.notNull before isPresent is called.
                Object o = arg.isPresent() ? arg.get() : Hashing.defaultValue();

                thisArg = o instanceof Value ? (Value) o : Value.wrap(o);
                machine.stack.push(thisArg);

                Value jump = Value.nullOf(null);
                machine.stack.push(jump);

                machine.router.pushSample(0L, 0L, machine.stack.size);

                while (!machine.router.target.isEmpty()) {
                    long position = machine.reader.position();
                    Object maybeFunction;

                    resolve:
                    {
                        ErrorInfo error;

                        step:
                        {
                            long index;
                            Value selection;
                            Function function;

                            try {
                                index = machine.reader.readIndex();
                            } catch (ReadFailure e) {
                                error = ErrorInfo.INDEX_READ_FAILED;
                                break step;
                            }

                            try {
                                selection = machine.stack.at(index);
                            } catch (LookupException e) {
                                error = ErrorInfo.LOOKUP_FAILED;
                                break step;
                            }

                            try {
                                function = selection.handler();
                            } catch (ResolveException e) {
                                error = ErrorInfo.RESOLVE_FAILED;
                                break step;
                            }

                            try {
                                maybeFunction = function.apply(machine);
                                break resolve;
                            } catch (Throwable oopsiekin) {
                                error = ErrorInfo.HANDLER_FAILED;
                            }
                        }

                        maybeFunction = Optional.of(error);
                    }

                    Optional optional = (Optional) maybeFunction;

                    // An empty result means the step succeeded, and the loop reads the next
                    // instruction from the reader's current position.
                    if (!optional.isPresent()) {
                        continue;
                    }

                    // Whitelist checking and the error reported match execute.
                    if (!Whitelist.ALLOWED.contains(optional.get())) {
                        throw new VmFailure(ErrorCode.OP_FAILED, (ErrorInfo) optional.get(), position);
                    }

                    Object oopsy = optional.get();

                    // The state that ends the unwinding is derived from the mixed parts.
                    long[] parts = {};
                    long k0 = parts[0];
                    long k1 = parts[1];
                    long k2 = parts[2];
                    long k3 = parts[3];
                    long k4 = parts[4];
                    long k5 = parts[5];
                    long k6 = parts[6];
                    long k7 = parts[7];
                    long base = (~k0 & k1 | k2) + (k0 & k3 | k4) - k5 + k6;
                    long offset = k7 % 988992210L;

                    // Reader position after the failed step, reported if unwinding fails.
                    long unwind = machine.reader.position();
                    long samplePeek;

                    do {
                        try {
                            // If no sample can be peeked, the run fails with the error taken from
                            // this step.
                            samplePeek = machine.router.peekSample().state;
                        } catch (TimeoutException3 e) {
                            throw new VmFailure(ErrorCode.OP_FAILED, (ErrorInfo) oopsy, unwind);
                        }

                        Optional errorInfo = machine.status();

                        // ABORTED keeps the step's error; any other status present is reported in
                        // its place.
                        if (errorInfo.isPresent() && errorInfo.get() == ErrorInfo.ABORTED) {
                            throw new VmFailure(ErrorCode.OP_FAILED, (ErrorInfo) oopsy, unwind);
                        }

                        if (errorInfo.isPresent()) {
                            throw new VmFailure(ErrorCode.OP_FAILED, (ErrorInfo) errorInfo.get(), unwind);
                        }
                    } while (samplePeek != (base ^ offset));
                }

                try {
                    ValueStack stack = machine.stack;
                    // As in execute, the top value is the result and one more value is popped
                    // under it.
                    Value result = stack.pop();
                    stack.pop();
                    return result.get();
                } catch (LookupException e) {
                    throw new VmFailure(ErrorCode.LOOKUP_FAILED, e);
                } catch (ResolveException e) {
                    throw new VmFailure(ErrorCode.RESOLVE_FAILED, e);
                }
            }
        } catch (ReadException wtw) {
            // Read and state errors from the whole run map to READ_FAILED and STATE_FAILED.
            throw new VmFailure(ErrorCode.READ_FAILED, wtw);
        } catch (StateException e) {
            throw new VmFailure(ErrorCode.STATE_FAILED, e);
        }
    }
}

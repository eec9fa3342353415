package unnamed;

/** Stand-in for Google's UMP consent form builder: none is available. */
public final class FormBuilder {
}

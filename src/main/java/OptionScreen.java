/**
 * The option screen of the first handlers (SelectAction, SendAction, ConfirmAction, CancelAction,
 * SendRequestAction, OptionNoOpAction) is ActionPanel: its handlers are there, on the active row
 * (castButton). This name stays as its file.
 */
public final class OptionScreen extends Screen {
}

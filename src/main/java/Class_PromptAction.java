/**
 * The prompt whose yes is Class_PromptConfirmAction (sends code 1 and returns to the world).
 */
final class Class_PromptAction {
}

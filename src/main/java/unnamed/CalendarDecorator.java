package unnamed;

/**
 * What a date picker decorator is; the picker's own (CalendarDecoratorImpl) changes nothing.
 */
public interface CalendarDecorator {
}

/*
 * Shared machinery for classes that each parse one XML element from a single pull parser given at
 * construction. A parent reads up to a child's start tag. getElement then builds the child by
 * reflection with the same parser and calls its parse, which must consume input through the
 * child's end tag; finish checks that end tag. getNextElementEvent reads events, skips whitespace
 * and can replay one event pushed back by an inline list, while getNextTextEvent gathers element
 * text. Other helpers check durations, integers, positions, URIs, required attributes and one-of
 * unions, and the static strict flag turns logged problems into exceptions.
 */
package com.brightcove.iab.impl;

import androidx.annotation.NonNull;
import android.util.Log;

import com.brightcove.iab.common.Extension;
import com.brightcove.iab.util.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base class for elements parsed with an {@link XmlPullParser}.
 */
public abstract class XppBase {

    /**
     * Global for every instance: when true, logged problems such as unexpected elements or
     * attributes and unreadable durations are thrown, and logSpecViolation starts writing.
     */
    public static boolean strict = false;
    protected static final String TAG = XppBase.class.getSimpleName();

    /**
     * Returned by validatePosition for anything it cannot read, kept apart from the -1 that
     * validateDurationUs returns for an unreadable duration.
     */
    private static final long UNSUPPORTED_POSITION = -2;
    /**
     * Microsecond units: 1000 per millisecond, 1,000,000 per second, 60,000,000 per minute and
     * 3,600,000,000 per hour, held as long because the hour value exceeds the int range.
     */
    protected static final long MILLIS_IN_MICROSECONDS = 1000;
    protected static final long SECOND_IN_MICROSECONDS = MILLIS_IN_MICROSECONDS * 1000;
    protected static final long MINUTE_IN_MICROSECONDS = SECOND_IN_MICROSECONDS * 60;
    protected static final long HOUR_IN_MICROSECONDS = MINUTE_IN_MICROSECONDS * 60;

    protected final XmlPullParser xpp;
    protected final List<String> attributeNameList = new ArrayList<String>();

    protected final List<String> requiredAttributeNameList = new ArrayList<String>();
    /**
     * Maps each union choice name to its member element names and whether each has been chosen;
     * registerUnionElements fills it and validateChoices checks it.
     */
    private Map<String, Map<String, Boolean>> unionMaps = new HashMap<String, Map<String, Boolean>>();

    /**
     * Trimmed text gathered by the last getNextTextEvent call, read back through getXppText.
     */
    private String textBuffer;
    /**
     * Set when an event has been read but not used, so the next getNextElementEvent returns it
     * instead of advancing the parser.
     */
    private boolean hasEventAlready = false;

    public XppBase(XmlPullParser xpp) {
        this.xpp = xpp;
    }

    /**
     * Builds a namespace-aware parser over the whole string; nothing is read until the first next
     * or nextToken call.
     */
    public static XmlPullParser getParser(String vastString) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(vastString));
        return xpp;
    }

    /**
     * Groups are hours, minutes, seconds and a fraction; for example, 01:02:03.5 gives
     * 3,600,000,000 + 120,000,000 + 3,000,000 + 500,000 = 3,723,500,000 microseconds.
     */
    private long parseFourPartDuration(Matcher matcher) {
        long micros = Long.parseLong(matcher.group(1)) * HOUR_IN_MICROSECONDS;
        micros += Long.parseLong(matcher.group(2)) * MINUTE_IN_MICROSECONDS;
        micros += Long.parseLong(matcher.group(3)) * SECOND_IN_MICROSECONDS;
        // Prefixing 0. reads the digits as a fraction of a second whatever their count, so 5 means
        // half a second and 005 means five milliseconds.
        String msPiece = "0." + matcher.group(4);
        try {
            micros += Double.parseDouble(msPiece) * SECOND_IN_MICROSECONDS;
        } catch (NumberFormatException nfe) {
            Log.w(TAG, "Error parsing double:" + msPiece);
        }

        return micros;
    }

    /**
     * Same sum without a fraction, also in microseconds; for example, 00:01:30 gives 60,000,000 +
     * 30,000,000 = 90,000,000.
     */
    private long parseThreePartDuration(Matcher matcher) {
        long millis = Long.parseLong(matcher.group(1)) * HOUR_IN_MICROSECONDS;
        millis += Long.parseLong(matcher.group(2)) * MINUTE_IN_MICROSECONDS;
        millis += Long.parseLong(matcher.group(3)) * SECOND_IN_MICROSECONDS;
        return millis;
    }

    private void processFieldValue(String name, String fieldName, Object value) throws XmlPullParserException {
        try {
            Field field = getClass().getDeclaredField(fieldName);
            Object objValue = field.get(this);

            if (objValue != null) {
                throwException(String.format(
                        "The attribute or element \"%s\" is already set.  Current value: %s.  This value: %s.",
                        name, objValue, value), null);
            } else if (value != null) {
                field.set(this, value);
            }
        } catch (Exception e) {
            throwException(String.format(
                    "The field binding the attribute or element \"%s\" cannot be accessed or set.", name), e);
        }
    }

    /**
     * Takes attribute names mapped to the values read. Every name with a null value counts as
     * missing, and all of them are reported in one exception in the map's key order, e.g. "Missing
     * attributes: id, type."
     */
    public void checkRequiredAttributes(Map<String, String> attributeToValueMap) throws XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> requiredNames = new ArrayList<String>();
        Set<String> attributeNameSet = attributeToValueMap.keySet();

        for (String name : attributeNameSet) {
            String value = attributeToValueMap.get(name);

            if (value == null) {
                requiredNames.add(name);
            }
        }

        for (String requiredName : requiredNames) {
            if (sb.length() != 0) {
                sb.append(", ");
            }

            sb.append(requiredName);
        }

        if (sb.length() > 0) {
            throwException(String.format("Missing attributes: %s.", sb.toString()), null);
        }
    }

    /**
     * Returns only when the event is an END_TAG whose name equals elementName; any other event, or
     * the end tag of another element, throws.
     */
    public void finish(int eventType, String elementName) throws XmlPullParserException {
        String msg = null;

        if (eventType != XmlPullParser.END_TAG) {
            msg = String.format("Invalid <%s> element: did not end properly.", elementName);
        } else {
            String endElementName = xpp.getName();

            if (!endElementName.equals(elementName)) {
                msg = String.format("Invalid <%s> element: did not end properly.  Ends the \"%s\" element.",
                        elementName, endElementName);
            } else {
                return;
            }
        }

        throwException(msg, null);
    }

    /**
     * Reads the next non-whitespace event first, for callers whose own reading stopped just before
     * the end tag.
     */
    public void finish(String elementName) throws XmlPullParserException {
        int eventType = getNextElementEvent();
        finish(eventType, elementName);
    }

    public <T extends XppBase> T getElement(String elementName, Class<T> clazz) throws XmlPullParserException {
        return getElement(elementName, clazz, null);
    }

    /**
     * A non-null elementObj means the element was already parsed and is refused, except when it is
     * an Extension, so repeated nested extensions can overwrite one another.
     */
    public <T extends XppBase> T getElement(String elementName, Class<T> clazz, Object elementObj)
        throws XmlPullParserException {

        T element = null;
        // Allow override in the case of Extension parsers so that one can parse extensions that have a child Extension (nested).
        boolean isSelfInstance = elementObj instanceof Extension;

        if (elementObj != null && !isSelfInstance) {
            throwException(String.format("The element <%s> already has a value.", elementName), null);
        }

        try {
            // Every element class needs a public constructor taking only an XmlPullParser; the
            // child shares this parser and continues where the parent stopped.
            Constructor<T> constructor = clazz.getConstructor(new Class[]{ XmlPullParser.class });
            element = constructor.newInstance(new Object[]{ xpp });
        } catch (Exception e) {
            throwException(String.format(
                    "Failed to get element <%s> due to a reflection error while creating the element object.",
                    elementName), e);
        }

        // The child's parse reads through its own end tag, leaving the parser ready for the
        // parent's next event.
        element.parse();
        return element;
    }

    /**
     * Returns the element's trimmed text and checks its end tag. A non-null elementObj means the
     * element appeared before and throws, so finish is never reached with the -1 event.
     */
    public String getElement(String elementName, Object elementObj) throws XmlPullParserException {
        String elementValue = null;
        int eventType = -1;

        if (elementObj != null) {
            throwException(String.format("Only a single <%s> element is allowed.", elementName));
        } else {
            eventType = getNextTextEvent();
            elementValue = getXppText();
        }

        finish(eventType, elementName);
        return elementValue;
    }

    /** The element's text as a number; null when the element is empty. */
    public Long getElement(String elementName, Long elementObj) throws XmlPullParserException {
        // Non-numeric text makes Long.valueOf throw a NumberFormatException, which reaches the
        // caller unwrapped.
        String value = getElement(elementName, (Object) elementObj);
        return value == null || value.isEmpty() ? null : Long.valueOf(value);
    }

    /** The element's text as a number; null when the element is empty. */
    public Integer getElement(String elementName, Integer elementObj) throws XmlPullParserException {
        String value = getElement(elementName, (Object) elementObj);
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    /** The element's text as a flag ("true", any case, is true); null when the element is empty. */
    public Boolean getElement(String elementName, Boolean elementObj) throws XmlPullParserException {
        // Any other non-empty text, such as yes or 1, gives false.
        String value = getElement(elementName, (Object) elementObj);
        return value == null || value.isEmpty() ? null : Boolean.valueOf(value);
    }

    public String getElementName() {
        return null;
    }

    /**
     * Marks elementName as the chosen member of choiceName before parsing, then passes no prior
     * value to getElement, so repeats are caught by the union map rather than by a field.
     */
    public <T extends XppBase> T getElementUnion(String choiceName, String elementName,
        Class<T> clazz) throws XmlPullParserException {
        validateChoices(choiceName, elementName);
        return getElement(elementName, clazz, null);
    }

    /**
     * Returns the next START_TAG, END_TAG or END_DOCUMENT event. Whitespace text is skipped, and
     * any other text throws.
     */
    public int getNextElementEvent() throws XmlPullParserException {
        int eventType = -1;

        // Replays the event left by processInlineElementList without moving the parser, and clears
        // the flag so it is replayed only once.
        if (hasEventAlready) {
            eventType = xpp.getEventType();
            hasEventAlready = false;
        } else {
            eventType = -1;
            String msg = "Encountered an unexpected exception trying to obtain the next parsing event.";

            try {
                do {
                    eventType = xpp.next();

                    if (eventType == XmlPullParser.TEXT) {
                        // The exception for non-whitespace text is caught by the general catch
                        // below and rethrown with the generic message, with the text report as its
                        // cause.
                        if (!xpp.isWhitespace()) {
                            throwException(String.format("Unexpected TEXT event encountered: %s",
                                    xpp.getPositionDescription()));
                        }
                    }
                } while (eventType == XmlPullParser.TEXT);
            } catch (IOException e) {
                msg = "Encountered an IO error when trying to obtain the next parsing event.";
                throwException(msg, e);
            } catch (Exception e) {
                throwException(msg, e);
            }
        }

        return eventType;
    }

    /**
     * Reads with nextToken so entity references and CDATA arrive as separate tokens, joining them
     * until the first other token, which is returned and should be the element's end tag. For
     * example, <Id> a &amp; b </Id> leaves "a & b" and returns END_TAG.
     */
    public int getNextTextEvent() throws XmlPullParserException {
        int eventType = -1;
        StringBuilder sb = new StringBuilder();

        try {
            String msg = "Encountered an unexpected exception trying to obtain the next parsing event.";

            try {
                do {
                    eventType = xpp.nextToken();

                    if (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.ENTITY_REF || eventType == XmlPullParser.CDSECT) {
                        String text;

                        if (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT) {
                            text = xpp.getText();
                            sb.append(text);
                        } else {
                            String name = xpp.getName();
                            text = xpp.getText();

                            // An entity reference with no replacement text is kept as its bare
                            // name.
                            if (text == null || text.isEmpty()) {
                                sb.append(name);
                            } else {
                                sb.append(text);
                            }
                        }
                    }

                    // Continue processing text elements.
                } while (eventType == XmlPullParser.TEXT ||
                        eventType == XmlPullParser.ENTITY_REF ||
                        eventType == XmlPullParser.CDSECT);
            } catch (IOException e) {
                msg = "Encountered an IO error when trying to obtain the next parsing event.";
                throwException(msg, e);
            } catch (Exception e) {
                throwException(msg, e);
            }
        } finally {
            // Runs in finally, so textBuffer holds whatever was read even when reading fails.
            textBuffer = sb.toString();
            textBuffer = textBuffer.trim();
        }

        return eventType;
    }

    public String getXppText() {
        return textBuffer;
    }

    /**
     * Writes only when strict is set, so in the default mode the accepted violations pass
     * silently.
     */
    public void logSpecViolation(String message) {
        if (strict) {
            String violation = String.format("A VAST (3.0, IAB document: vast3_draft.xsd) spec violation occurred: %s for %s",
                    message, xpp.getPositionDescription());
            Log.w(TAG, violation);
        }
    }

    /**
     * The base parse always throws, so every class passed to getElement must supply its own parse.
     */
    public void parse() throws XmlPullParserException {
        throwException("Unsupported.", null);
    }

    /**
     * Precondition: the parser sits on the START_TAG of the first item. Consecutive siblings with
     * this name are parsed into the list; for example, two timedTextURL tags followed by
     * thumbnailURL add two items and stop on the thumbnailURL start tag.
     */
    public <T extends XppBase> void processInlineElementList(String name, Class<T> clazz, List<T> list)
        throws XmlPullParserException {
        int eventType = xpp.getEventType();

        while (eventType == XmlPullParser.START_TAG && xpp.getName().equals(name)) {
            list.add(getElement(name, clazz));
            eventType = getNextElementEvent();
        }

        // Pushes back the event that ended the list, so the caller's next getNextElementEvent sees
        // it instead of skipping past it.
        hasEventAlready = true;
    }

    public void processUnexpectedAttribute(String attributeName) throws XmlPullParserException {
        String msg = String.format("Unexpected attribute name encountered: %s.", attributeName);
        Log.w(TAG, msg);

        if (strict) {
            throwException(msg);
        }
    }

    /**
     * Logs the element and throws when strict is set. Otherwise it reads past the element's
     * content to the first end tag with the same name, or to the end of the document.
     */
    public void processUnexpectedElement(String name) throws XmlPullParserException {
        String msg = String.format("Unexpected element encountered: %s.", name);
        Log.w(TAG, msg);

        if (strict) {
            throwException(msg);
        }

        // Read until the "end" element is encountered.
        int eventType = -1;
        String endName = name;
        do {
            // Errors while skipping, such as non-whitespace text, are logged. When the parser has
            // advanced, skipping continues; otherwise the error is rethrown.
            int line = xpp.getLineNumber();
            int column = xpp.getColumnNumber();
            // The position is compared because an error that leaves the parser in place would
            // repeat forever; only that case is rethrown.
            try {
                eventType = getNextElementEvent();
            } catch (XmlPullParserException e) {
                if (line == xpp.getLineNumber() && column == xpp.getColumnNumber()) {
                    throw e;
                }
                Log.w(TAG, "Error while processing Unexpected element.", e);
                // Skipping resumes from whatever event the parser stopped on.
                eventType = xpp.getEventType();
            }
        } while (eventType != XmlPullParser.END_DOCUMENT
                && !(eventType == XmlPullParser.END_TAG && endName.equals(xpp.getName())));
    }

    /**
     * Called on the wrapper's START_TAG and reads its first child; a matching child starts an
     * inline list, and finish then consumes the wrapper's end tag.
     */
    public <T extends XppBase> void processWrappedElementList(String name, String subElementNameIfWrapped,
        Class<T> clazz, List<T> list) throws XmlPullParserException {
        int eventType = getNextElementEvent();

        if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(subElementNameIfWrapped)) {
            processInlineElementList(subElementNameIfWrapped, clazz, list);
            finish(name);
        } else if (eventType == XmlPullParser.START_TAG && !xpp.getName().equals(subElementNameIfWrapped)) {
            throwException(String.format("Expected <%s> elements.", subElementNameIfWrapped));
        }
    }

    /**
     * Creates the choice's map on first use and sets each listed name to not chosen; names chosen
     * earlier but not listed again keep their flags.
     */
    public void registerUnionElements(String choiceName, String... elementNames) {
        Map<String, Boolean> elementMap = unionMaps.get(choiceName);

        if (elementMap == null) {
            elementMap = new HashMap<String, Boolean>();
            unionMaps.put(choiceName, elementMap);
        }

        for (String choice : elementNames) {
            elementMap.put(choice, Boolean.FALSE);
        }
    }

    public void throwException(String message) throws XmlPullParserException {
        throwException(message, null);
    }

    /**
     * Appends the current event's type name, e.g. "Unsupported.  Event is: START_TAG.", and passes
     * the parser so the exception carries its position.
     */
    public void throwException(String message, Exception e) throws XmlPullParserException {
        int eventType = xpp.getEventType();
        String newMessage = String.format("%s  Event is: %s.", message, XmlPullParser.TYPES[eventType]);
        throw new XmlPullParserException(newMessage, xpp, e);
    }

    public void throwRequiredAttributeException(String attributeName) throws XmlPullParserException {
        String msg = String.format("Missing attribute: <%s>.", attributeName);
        throwException(msg);
    }

    public void throwRequiredElementException(String elementName) throws XmlPullParserException {
        String msg = String.format("Missing element: <%s>.", elementName);
        throwException(msg);
    }

    /**
     * Throws when choiceName was never registered or when any member, including elementName
     * itself, is already chosen. Otherwise it marks elementName chosen and adds it to the map if
     * it is absent.
     */
    public void validateChoices(String choiceName, String elementName) throws XmlPullParserException {
        Map<String, Boolean> elementMap = unionMaps.get(choiceName);

        if (elementMap == null) {
            throwException(String.format("Element <%s> is not part of a registered union.", elementName));
        }

        Set<String> keys = elementMap.keySet();

        for (String otherElementName : keys) {
            Boolean choiceMade = elementMap.get(otherElementName);

            if (choiceMade) {
                throwException(String.format(
                        "A choice has already been made for: <%s> while attempting to choose <%s>.", otherElementName,
                        elementName));
            }
        }

        elementMap.put(elementName, Boolean.TRUE);
    }

    /**
     * Converts the microsecond result to whole milliseconds by integer division; for example,
     * 00:00:10 gives 10,000,000 microseconds, returned as 10000.
     */
    public int validateDuration(String elementName, String itemName, String duration) throws XmlPullParserException {
        return (int) (validateDurationUs(elementName, itemName, duration) / MILLIS_IN_MICROSECONDS);
    }

    /**
     * Converts duration to microseconds.
     *
     * @return long microseconds for the given duration in hours minutes, seconds etc.
     */
    public long validateDurationUs(String elementName, String itemName, String duration)
        throws XmlPullParserException {
        // -1 marks that no format matched.
        long position = -1;
        String regex = "(\\d{2}):(\\d{2}):(\\d{2})";
        String msg;

        // 00:00:10 -> 10 seconds
        // 00:10:00 -> 10 minutes
        // 01:00:00 -> 1 hour
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(duration);

        // Formats are tried in order: HH:MM:SS, HH:MM:SS with three fraction digits, HH:MM:SS with
        // any number of fraction digits, an HH:MM:SS prefix followed by anything, and then a one-
        // or two-digit percentage.
        if (matcher.matches()) {
            position = parseThreePartDuration(matcher);
        } else {
            regex = "(\\d{2}):(\\d{2}):(\\d{2}).(\\d{3})";
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(duration);

            if (matcher.matches()) {
                position = parseFourPartDuration(matcher);
            } else {
                // Accepted with a logged violation; for example, 00:00:05.25 gives 5,000,000 +
                // 250,000 = 5,250,000 microseconds.
                regex = "(\\d{2}):(\\d{2}):(\\d{2}).(\\d+)";
                pattern = Pattern.compile(regex);
                matcher = pattern.matcher(duration);

                if (matcher.matches()) {
                    position = parseFourPartDuration(matcher);
                    msg = String.format(
                            "Invalid but accepted duration format found for <%s>, item: '%s' with value: %s.",
                            elementName, itemName, duration);
                    logSpecViolation(msg);
                } else {
                    regex = "(\\d{2}):(\\d{2}):(\\d{2})";
                    pattern = Pattern.compile(regex);
                    matcher = pattern.matcher(duration);

                    // lookingAt needs only the start to match, so 00:00:05xyz is read as 5,000,000
                    // microseconds and the rest is ignored.
                    if (matcher.lookingAt()) {
                        position = parseThreePartDuration(matcher);
                        msg = String.format(
                                "Invalid but accepted duration format found for <%s>, item: '%s' with value: %s.",
                                elementName, itemName, duration);
                        logSpecViolation(msg);
                    } else {
                        regex = "(\\d{1,2})%";
                        pattern = Pattern.compile(regex);
                        matcher = pattern.matcher(duration);

                        if (matcher.matches()) {
                            // A percentage returns its bare number, so 25% gives 25 rather than a
                            // time in microseconds.
                            position = Long.parseLong(matcher.group(1));
                        }
                    }
                }
            }
        }

        // Unreadable input is always logged, thrown only when strict is set, and otherwise
        // returned as -1.
        if (position == -1) {
            msg = String.format("Invalid (unreadable format) duration found for <%s>, item: '%s' with value: %s.",
                    elementName, itemName, duration);
            Log.w(TAG, msg);

            if (strict) {
                throwException(msg);
            }
        }

        return position;
    }

    public int validateInt(String elementName, String itemName, String value, boolean required)
        throws XmlPullParserException {
        return validateInt(elementName, itemName, value, required, -1);
    }

    /**
     * Optional input that is missing keeps defaultValue. With default 5, null gives 5, abc gives
     * -1 and 42 gives 42, while any failure on a required item throws.
     */
    public int validateInt(String elementName, String itemName, String value, boolean required,
        int defaultValue) throws XmlPullParserException {
        int intValue = defaultValue;

        try {
            intValue = Integer.parseInt(value);
        } catch (Exception e) {
            String msg;

            if (required) {
                msg = String.format("The %s item '%s' in element <%s> is not a valid integer: %s.", "required",
                        itemName, elementName, value);
                throwException(msg);
            } else if (value != null) {
                msg = String.format("The %s item '%s' in element <%s> is not a valid integer: %s.", "optional",
                        itemName, elementName, value);
                logSpecViolation(msg);
                intValue = -1;
            }
        }

        return intValue;
    }

    /**
     * @param positionSpec Value of the callback position spec, the number after the hash, e.g. "#500".
     * @return the parsed position or UNSUPPORTED_POSITION.
     */
    public long validatePosition(String positionSpec) {
        // Only #-prefixed text with at least one more character is read; #500 gives 500, while
        // null, #, 500 or #abc give -2.
        long milliseconds = UNSUPPORTED_POSITION;

        if (positionSpec != null && positionSpec.length() > 1 && positionSpec.startsWith("#")) {
            String number = positionSpec.substring(1);

            try {
                milliseconds = Long.valueOf(number);
            } catch (NumberFormatException nfe) {
            }
        }

        return milliseconds;
    }

    /**
     * Compares the constant's name rather than one enum type, so the check serves any enum that
     * declares UNSUPPORTED.
     */
    public void validateType(String elementName, Enum value) {
        if (value.name().equals("UNSUPPORTED")) {
            logSpecViolation(String.format("Element <%s> contains an invalid element union.", elementName));

        }
    }

    public void validateType(String elementName, Enum value, String textValue) {
        if (value.name().equals("UNSUPPORTED")) {
            logSpecViolation(String.format("Element <%s> contains an invalid type literal: %s.", elementName, textValue));

        }
    }

    /**
     * Returns null for text the URI parser rejects, including null input, for which the URI
     * constructor throws an exception that is caught here.
     */
    public URI validateUri(String elementName, String uri) {
        URI returnedURI = null;

        try {
            returnedURI = new URI(uri);
        } catch (Exception usoe) {
            logSpecViolation(String.format("Element <%s> contains invalid URI text: %s.  The error is: %s",
                    elementName, uri, usoe.getMessage()));
        }

        return returnedURI;
    }

    @NonNull
    public <T> T verifyNotNullOrDefault(T value, @NonNull T defaultValue) {
        Utils.requireNonNull(defaultValue);

        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }


}

/*
 * Parses an Extensions block by walking its child elements in one loop and sending each child, by
 * name, into a single field or a list. Single-valued children go through getElement, which rejects
 * a second occurrence. Runs of sibling elements are gathered by processInlineElementList, and
 * lists inside a container element go through processWrappedElementList. Player is parsed as a
 * registered union, and unknown children are skipped. The loop ends at the first event that is not
 * a start tag, and that event must be the Extensions end tag.
 */
package com.brightcove.iab.common;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.ssai.BrightcoveDebug;
import com.brightcove.iab.ssai.BrightcoveSSAI;
import com.brightcove.iab.ssai.ContentImpressions;
import com.brightcove.iab.ssai.DynamicDeliverySSAI;
import com.brightcove.iab.ssai.Parameter;
import com.brightcove.iab.ssai.Player;
import com.brightcove.iab.ssai.ThumbnailURL;
import com.brightcove.iab.ssai.TimedText;
import com.brightcove.iab.ssai.TimedTextURL;
import com.brightcove.iab.ssai.UnicornOnce;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Container for holding list of extensions.
 */

public class Extensions extends XppBase {

    private List<Extension> extensionList = new ArrayList<>();

    private BrightcoveSSAI brightcoveSSAI;
    private List<Parameter> requestParameters = new ArrayList<Parameter>();
    private BrightcoveDebug brightcoveDebug;
    private ContentImpressions contentImpressions;
    private Player player;
    private List<TimedTextURL> timedTextURLList = new ArrayList<TimedTextURL>();
    private List<TimedText> timedTextList = new ArrayList<TimedText>();
    private List<ThumbnailURL> thumbnailURLList = new ArrayList<ThumbnailURL>();

    public Extensions(XmlPullParser xpp) {
        super(xpp);
    }

    public BrightcoveDebug getBrightcoveDebug() {
        return brightcoveDebug;
    }

    public BrightcoveSSAI getBrightcoveSSAI() {
        return brightcoveSSAI;
    }

    public ContentImpressions getContentImpressions() {
        return contentImpressions;
    }

    public List<Extension> getExtensionList() {
        return extensionList;
    }

    public Player getPlayer() {
        return player;
    }

    public List<Parameter> getRequestParameters() {
        return requestParameters;
    }

    public List<ThumbnailURL> getThumbnailURLList() {
        return thumbnailURLList;
    }

    public List<TimedText> getTimedTextList() {
        return timedTextList;
    }

    public List<TimedTextURL> getTimedTextURLList() {
        return timedTextURLList;
    }

    @Override
    final public void parse() throws XmlPullParserException {
        int eventType;
        // getNextElementEvent skips whitespace between children and replays the event an inline
        // list handed back, so the loop sees the start tag that ended that list.
        for (eventType = getNextElementEvent(); eventType == XmlPullParser.START_TAG; eventType = getNextElementEvent()) {
            String name = xpp.getName();

            if (name.equals("Brightcove")) {
                // Brightcove and unicornOnce share one field, so a second element of either kind
                // makes getElement throw.
                brightcoveSSAI = getElement(name, DynamicDeliverySSAI.class, brightcoveSSAI);
            } else if (name.equals("unicornOnce")) {
                brightcoveSSAI = getElement(name, UnicornOnce.class, brightcoveSSAI);
            } else if (name.equals("BrightcoveDebug")) {
                brightcoveDebug = getElement(name, BrightcoveDebug.class, brightcoveDebug);
            } else if (name.equals("contentImpressions")) {
                contentImpressions = getElement(name, ContentImpressions.class, contentImpressions);
            } else if (name.equals("requestParameters")) {
                // requestParameters must wrap parameter children; an empty wrapper leaves the list
                // empty.
                processWrappedElementList(name, "parameter", Parameter.class, requestParameters);
            } else if (name.equals(Extension.TAG)) {
                // Consumes this Extension and every directly following Extension sibling; for
                // example, three in a row add three entries.
                processInlineElementList(name, Extension.class, extensionList);
            } else if (name.equals("timedTextURL")) {
                processInlineElementList(name, TimedTextURL.class, timedTextURLList);
            } else if (name.equals("thumbnailURL")) {
                processInlineElementList(name, ThumbnailURL.class, thumbnailURLList);
            } else if (name.equals("timedText")) {
                processWrappedElementList(name, "item", TimedText.class, timedTextList);
            } else if ("Player".equals(name)) {
                // Each Player element registers ClientOptions and TimingData again, but the Player
                // flag set by the first choice stays true, so a second Player element makes
                // validateChoices throw.
                registerUnionElements(name, "ClientOptions", "TimingData");
                player = getElementUnion(name, name, Player.class);
            } else {
                // Skips the whole unknown subtree, or throws when strict is set.
                processUnexpectedElement(name);
            }
        }

        // Throws unless the event that ended the loop is the end tag named Extensions.
        finish(eventType, "Extensions");
    }



}

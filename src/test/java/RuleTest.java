/*
 * Checks Rule, which picks an image for an event name from keyword rules in a file that Rule.Init
 * rereads. Each test begins with a fresh first start, which writes the default rules file.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules that propose an image from the words of an event's name (job 10) */
class RuleTest
{
	@BeforeEach
	void firstStart() throws Exception
	{
		Agenda.firstStart(false);
	}

	@Test
	void theRuleWithMostKeywordsWinsAndItsImagesRotate()
	{
		Agenda.write(Rule.fileName_, "// rugby : comment.jpg\nrugby match : sport.jpg g\nmatch fire : danse.jpg p gateau.jpg g\nlonely :\n");
		Rule.Init();
		// Neither the commented line nor the rule without an image is counted.
		assertEquals(2, Rule.rulesTotal);
		// Keywords match whatever their case, and the rule with the most matched words wins.
		assertEquals("sport.jpg", Rule.GetFile("the RUGBY Match"));
		assertFalse(Rule.IsSmall());
		String first = Rule.GetFile("fire");
		String second = Rule.GetFile("fire");
		assertEquals("danse.jpg gateau.jpg", first.compareTo(second) < 0 ? first + " " + second : second + " " + first);
		// The two images of a rule alternate, so a third call repeats the first.
		assertEquals(first, Rule.GetFile("fire"));
		assertEquals(Rule.GetFile("fire").equals("danse.jpg"), Rule.IsSmall());
	}

	@Test
	void theRulesFileWrittenAtFirstStartKeepsItsAccentedKeywords()
	{
		assertEquals("tvmouse.gif", Rule.GetFile("t\u00e9l\u00e9"));
		assertEquals("argent.jpg", Rule.GetFile("imp\u00f4ts"));
	}

	@Test
	void aNameWithNoKeywordTakesTheDefaultRule()
	{
		Agenda.write(Rule.fileName_, "rugby : sport.jpg g\ndefaut : nuages.jpg g\n");
		Rule.Init();
		assertEquals("nuages.jpg", Rule.GetFile("orion"));
		assertEquals("", Rule.Check());

		Agenda.write(Rule.fileName_, "rugby : sport.jpg g absent.jpg g\n");
		Rule.Init();
		assertEquals("", Rule.GetFile("orion"));
		assertEquals("absent.jpg", Rule.Check());
	}
}

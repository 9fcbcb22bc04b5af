import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

//////////////////////////////////////////////////////////////////////////
// structure d'une regle, classe statique
//////////////////////////////////////////////////////////////////////////
class Rule
{
	static final int REMOVING_BLANK_BEFORE_KEYWORD = 0;
	static final int GETTING_KEYWORD = 1;
   static final String fileName_ = new String("regles.txt");
   static final int MAX_RULES = 1000;
   static int rulesTotal;
   static Rule[] ruleArray;

   static int bestRule;
   static boolean lastIsSmall;

   static boolean enable_ = true;
   static int nbAcces_;

   String[] imageFileArray;
   String[] keywordArray;
   boolean[] isSmallArray;

   // creation d'une entree
   public Rule(String[] word, int wordTotal)
   {
      // on enregistre uniquement les fiches completes
      int keywordTotal = 0; // nb de mots cles
      int imageTotal = 0; // nb de fiches regles
      int i;

      // comptage du nombre de mots cles (entre le debut et le symbole 'deux-points')
      for (i = 0; i < wordTotal && !word[i].equals(":"); i++)
         keywordTotal++;
      // comptage du nb d'images/musique associee (apres le symbole 'deux-points')
      for (i++; i < wordTotal; i++)
      {
         if (!word[i].equals("p") && !word[i].equals("g")) // suffixes ne comptent pas
            imageTotal++;
      }

      // A line with no keyword or no file creates an object that is never added to ruleArray.
      if (keywordTotal != 0 && imageTotal != 0)
      {
         keywordArray = new String[keywordTotal];
         imageFileArray = new String[imageTotal];
         isSmallArray = new boolean[imageTotal];

         // extraction des mots cles
         loop: for (i = 0; i < wordTotal; i++)
         {
            if (!word[i].equals(":")) // remplissage tableau
               keywordArray[i] = word[i];
            else
               break loop;
         }

         // extraction des fichiers image/son
         i++; // on saute le symbole 'deux-points'
         int j = 0; // nb de fichiers deja stockes
         for (; i < wordTotal; i++)
         {
            if (!word[i].equals("p") && !word[i].equals("g"))
            {
               imageFileArray[j] = word[i];
               isSmallArray[j] = true; // petite taille par defaut
               j++;
            }
            else if (j > 0)
               // le suffixe s'applique au fichier precedent
               isSmallArray[j - 1] = word[i].equals("p");
         }

         // on enregistre la regle
         ruleArray[rulesTotal] = this;
         rulesTotal++;
      }
   }

   static int ExtractWords(String s, String[] word)
   {
      int wordTotal = 0;
      int pos1 = 0;
      int pos2 = 0;
      int state = REMOVING_BLANK_BEFORE_KEYWORD;
      char c = ' ';

      // analyser la chaine caractere par caractere
      for (pos2 = 0; pos2 < s.length(); pos2++)
      {
         c = s.charAt(pos2);

         // analyse si le caractere n'est pas séparateur
         switch (state)
         {
         case REMOVING_BLANK_BEFORE_KEYWORD:
            // A space and a double quote both separate words, so quotes never appear in a stored
            // word.
            if (c != ' ' && c != '"')
            {
               // debut du mot cle
               pos1 = pos2;
               state = GETTING_KEYWORD;
            }
            break;
         case GETTING_KEYWORD:
            if (c == ' ' || c == '"')
            {
               // fin du mot cle, stockage
               word[wordTotal] = s.substring(pos1, pos2);
               wordTotal++;
               state = REMOVING_BLANK_BEFORE_KEYWORD;
            }
            break;
         default:
            break;
         }
      }

      // cas du dernier mot (pas encore stocke)
      if (state == GETTING_KEYWORD && c != ' ' && c != '"')
      {
         // fin du mot cle, stockage
         word[wordTotal] = s.substring(pos1, pos2);
         wordTotal++;
      }
      return wordTotal; // retour du nb de mots stockes
   }

   //--------------------------------------------------
   // enregistre les fichiers plus les mots cles
   //--
   // in   : rien, juste le fichier
	//--------------------------------------------------
   static void Init()
   {
      // A new table is allocated on each call, so rules from an earlier Init are dropped.
      ruleArray = new Rule[MAX_RULES];
      try
      {
      	//-- init
         rulesTotal = 0;
         lastIsSmall = true;
         File inputFile = new File(DateEvent.myDirectory_, fileName_);

         //-- creation d'un fichier par defaut s'il n'existe pas
         if (!inputFile.exists())
         {
            FileOutputStream fos = new FileOutputStream(inputFile);
            PrintStream ps = new PrintStream(fos, false, "ISO-8859-1"); // un octet par caractere, comme readLine le lit
            ps.println(Text.Get(Text.RULE_COMMENT)); // commentaire explicatif
            ps.println("argent imp\u00f4t imp\u00f4ts loyer taxe payer : argent.jpg g");
            ps.println("danse : danse.jpg g");
            ps.println("coiffeur : frankenstein.jpg g");
            ps.println("sport rugby match : sport.jpg g");
            ps.println("\u00e9cole : nuages.jpg g");
            ps.println("t\u00e9l\u00e9 t\u00e9l\u00e9vision tv : tvmouse.gif g");
            ps.println("voiture garage auto : voiture.jpg g course.jpg g");
            ps.println("piscine poisson mer : poisson.jpg g");
            ps.println("anniversaire gateau : gateau.jpg g");
            ps.println("mariage : mariage.jpg g");
            ps.println("edf nuit : eclairs-animation.gif g");
            ps.println("defaut : nuages.jpg g soleil.jpg g bateau.jpg g campagne.jpg g");
            ps.close();
            fos.close();
         }

         //-- lecture du fichier de regles
         // un objet 'Rule' est cree a chaque fois
         // si la regle est valide, elle est enregistree en auto
         FileInputStream is = new FileInputStream(inputFile);
         DataInputStream dis = new DataInputStream(is);
         String[] s = new String[200];
         int nb;

         for (String input; (input = dis.readLine()) != null;)
         {
            // Lines of 2 characters or less and lines starting with // are skipped.
            if (input.length() > 2 && (input.charAt(0) != '/' || input.charAt(1) != '/'))
            {
               nb = Rule.ExtractWords(input, s);
               new Rule(s, nb);
            }
         }

         dis.close();
         is.close();
      }
      catch (IOException e)
      {
      }
   }

   //--------------------------------------------------
   // cherche le nom du fichier selon les regles lues en auto
	//--------------------------------------------------
   static String GetFile(String s)
   {
      if (enable_)
      {
         //-- selection de la regle correspondant a la requete
         int i, j;
         int matchMax = 0;
         String word[] = new String[100];
         int total = ExtractWords(s, word);
         bestRule = -1;

         for (i = 0; i < rulesTotal; i++)
         {
            int count = 0; // nb de mots cles qui matchent
            // Matching ignores case, and every keyword/word pair counts, so a word repeated in the
            // request counts several times.
            for (j = 0; j < ruleArray[i].keywordArray.length; j++)
               for (int k = 0; k < total; k++)
                  if (word[k].toUpperCase().equals(ruleArray[i].keywordArray[j].toUpperCase()))
                     count++;
            // Strict comparison: on a tie the earlier rule in the file wins, and a rule needs at
            // least one match to be chosen.
            if (count > matchMax)
            {
               matchMax = count;
               bestRule = i;
            }
         }

         nbAcces_++;
         if (matchMax > 0)
         {
            // rotation sur les images de la regle a chaque acces
            int index = nbAcces_ % ruleArray[bestRule].imageFileArray.length;
            // IsSmall reports this value until the next successful lookup.
            lastIsSmall = ruleArray[bestRule].isSmallArray[index];
            return ruleArray[bestRule].imageFileArray[index];
         }
         else
         {
            // aucune regle trouvee : on essaie la regle par defaut (sauf si c'est deja elle)
            if (s.compareTo(Text.DEFAULT[Text.FRENCH]) != 0)
            {
               // Undo this call's increment so the retry with the default request advances the
               // rotation only once.
               nbAcces_--;
               return GetFile(Text.DEFAULT[Text.FRENCH]);
            }
            else
            	return "";
         }
      }
      else
         return "";
   }

   // renvoie si la dimension de la derniere image retournee est petite ou grande
   static boolean IsSmall() { return lastIsSmall; }

   // verifie l'existence des fichiers du fichier de regles, renvoie le premier manquant
   static String Check()
   {
      int i, j;

      for (i = 0; i < rulesTotal; i++)
         for (j = 0; j < ruleArray[i].imageFileArray.length; j++)
         {
            File imageFile = new File(DateEvent.myDirectory_, ruleArray[i].imageFileArray[j]);
            if (!imageFile.exists())
               return ruleArray[i].imageFileArray[j];
         }
      return "";
   }
}

//**eof

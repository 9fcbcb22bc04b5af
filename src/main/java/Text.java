/**
 * localized texts of the application.
 */
class Text {

	/**
	 * not defined language.
	 */
	static final int NOT_DEFINED = -1;

	/**
	 * french.
	 */
	static final int FRENCH = 0;

	/**
	 * english.
	 */
	static final int ENGLISH = 1;

	/**
	 * spanish.
	 */
	static final int SPANISH = 2;

	/**
	 * italian.
	 */
	static final int ITALIAN = 3;

	/**
	 * Catalan.
	 */
	static final int CATALAN = 4;

	/**
	 * This is array for languages.
	 */
	static final int[] languageArray = {
		FRENCH, ENGLISH, SPANISH, ITALIAN, CATALAN
	};

	/**
	 * original accent car.
	 * accent originaux des caractères pour Java
	 */
	static final String originalAccent =
		"àéèêùû";

	/**
	 * final accent car.
	 * accents qui seront af ichés : à adapter selon le type d'affichage souhaité
	 * pour l'anglais, par exemple : "`'^^^"
	 * ou autre alphabet et accentuation possible
	 */
	static String finalAccent =  new String("àéèêùû");

	/**
	 * language selected.
	 */
	static int language_ = NOT_DEFINED;

	/**
	 * language scroll down list.
	 */
	static final String[] LANGUAGE = {
		"langue : français",
		"language : english",
		"lengua : castillano",
        "lingua: italiano",
        "lengua : català",
	};

	/**
	 * Every table from here down holds exactly one entry per language, in the order of the
	 * language constants (French 0, English 1, Spanish 2, Italian 3, Catalan 4), because Get picks
	 * the entry by indexing the array with language_. A table with fewer than five entries makes
	 * Get throw ArrayIndexOutOfBoundsException for the later languages, so a new language needs a
	 * constant, an entry in languageArray and LANGUAGE, and one more entry in every table. The
	 * entries here end with a space, so a word can be appended directly, as in "the " + word.
	 */
	static final String[] LE = {"le ", "the ", "el ", "il ", "el "};
	/**
	 * Get(PARAMETERS) with language_ set to SPANISH (2) returns "parámetros generales" unchanged,
	 * since "á" is not one of the accents listed in originalAccent.
	 */
	static final String[] PARAMETERS = {
		"paramètres généraux",
		"general parameters",
		"parámetros generales",
		"parametri generali",
		"paràmetres generals",
	};
	/**
	 * Caption for the font choice; the trailing " :" is part of some entries only, so any
	 * separator comes from the entry itself and not from the caller.
	 */
	static final String[] FONT = {
		"police :",
		"font :",
		"estilo de letra :",
		"serie completa di caratteri",
		"estil de lletra",
	};
	/**
	 * Caption for the font size; its French entry has no character from originalAccent, so Get
	 * returns it exactly as written.
	 */
	static final String[] FONT_SIZE = {
		"taille de la police :",
		"font size :",
		"tamaño del estilo de letra:",
		"dimensione :",
		"talla de l'estil de lletra :",
	};
	/**
	 * SINGLE through FIVE_YEARS label how often an event recurs, from a single occurrence up to
	 * every five years, declared shortest period first.
	 */
	static final String[] SINGLE = {
		"une seule fois",
		"One off",
		"una vez",
		"una sola volta",
		"una vegada"
	};
	/**
	 * Daily recurrence label; Spanish and Catalan differ only by the accent on "día", which Get
	 * leaves as is.
	 */
	static final String[] DAILY = {
		"quotidien",
		"Daily",
		"cada día",
		"quotidiano",
		"cada dia"
	};
	/**
	 * Weekly recurrence label.
	 */
	static final String[] WEEK = {
		"hebdomadaire",
		"Weekly",
		"cada semana",
		"settimanale",
		"cada setmana"
	};
	/**
	 * Every-two-weeks recurrence label; the English entry is the short form "2 weeks".
	 */
	static final String[] TWO_WEEKS = {
		"chaque quinzaine",
		"2 weeks",
		"cada 2 semanas",
		"ogni quindicina",
		"2 setmanes",
	};
	/**
	 * Monthly recurrence label; the Spanish and Catalan entries are identical.
	 */
	static final String[] MONTH = {
		"mensuel",
		"Monthly",
		"cada mes",
		"mensile",
		"cada mes",
	};
	/**
	 * Every-three-months recurrence label.
	 */
	static final String[] THREE_MONTHS = {
		"trimestriel",
		"3 months",
		"cada trimestre",
		"trimestrale",
		"cada trimestre",
	};
	/**
	 * Every-six-months recurrence label.
	 */
	static final String[] SIX_MONTHS = {
		"semestriel",
		"6 months",
		"cada semestre",
		"semestrale",
		"cada semestre",
	};
	/**
	 * Yearly recurrence label.
	 */
	static final String[] YEAR = {
		"annuel",
		"Yearly",
		"cada año",
		"annuale",
		"cada any",
	};
	/**
	 * TWO_YEARS, THREE_YEARS, FOUR_YEARS and FIVE_YEARS share one pattern per language, differing
	 * only in the leading digit.
	 */
	static final String[] TWO_YEARS = {
		"2 années",
		"2 years",
		"cada 2 años",
		"2 anni",
		"2 anys",
	};
	static final String[] THREE_YEARS = {
		"3 années",
		"3 years",
		"cada 3 años",
		"3 anni",
		"3 anys",
	};
	static final String[] FOUR_YEARS = {
		"4 années",
		"4 years",
		"cada 4 años",
		"4 anni",
		"4 anys",
	};
	static final String[] FIVE_YEARS = {
		"5 années",
		"5 years",
		"cada 5 años",
		"5 anni",
		"5 anys",
	};
	/**
	 * Label for a recurrence that is not one of the fixed periods above; DAY_PERIOD through
	 * YEAR_PERIOD name the units that go with it.
	 */
	static final String[] OTHERS = {
		"autre",
		"other",
		"otro",
		"other",
		"otro",
	};
	/**
	 * Plural unit name for a period counted in days.
	 */
	static final String[] DAY_PERIOD = {
		"jours",
		"days",
		"días",
		"dias",
		"dias",
	};
	/**
	 * Plural unit name for a period counted in weeks.
	 */
	static final String[] WEEK_PERIOD = {
		"semaines",
		"weeks",
		"semanas",
		"semanas",
		"setmanas",
	};
	/**
	 * Plural unit name for a period counted in months.
	 */
	static final String[] MONTH_PERIOD = {
		"mois",
		"months",
		"meses",
		"meses",
		"meses",
	};
	/**
	 * Plural unit name for a period counted in years.
	 */
	static final String[] YEAR_PERIOD = {
		"années",
		"years",
		"años",
		"anni",
		"anys",
	};
	/**
	 * SINGLE_NEXT through FIVE_YEARS_NEXT tell when the event comes back, one table for each
	 * recurrence label above and in the same order; for example, WEEK is "Weekly" and WEEK_NEXT is
	 * "in 1 week" in English.
	 */
	static final String[] SINGLE_NEXT = {
		"l'événement ne sera plus rappelé",
		"the event will not be recalled anymore",
		"el acontecimiento ne se repetirá",
		"l'evento non sarà più ricordato",
		"Està fet (no recordar-me'l)",
	};
	/**
	 * Next reminder for a daily event: the following day.
	 */
	static final String[] DAILY_NEXT = {
		"demain",
		"tomorrow",
		"mañana",
		"domani ",
		"demà)",
	};
	/**
	 * Next reminder one week later.
	 */
	static final String[] WEEK_NEXT = {
		"dans 1 semaine",
		"in 1 week",
		"dentro de 1 semana",
		"tra 1 settimana",
		"en 1 setmana",
	};
	/**
	 * Next reminder two weeks later.
	 */
	static final String[] TWO_WEEKS_NEXT = {
		"dans 2 semaines",
		"in 2 weeks",
		"dentro de 2 semanas",
		"tra 2 settimane",
		"en 2 setmanes",
	};
	/**
	 * Next reminder one month later.
	 */
	static final String[] MONTH_NEXT = {
		"dans 1 mois",
		"in 1 month",
		"dentro de 1 mes",
		"tra 1 mese",
		"en 1 mes",
	};
	/**
	 * Next reminder three months later.
	 */
	static final String[] THREE_MONTHS_NEXT = {
		"dans 3 mois",
		"in 3 months",
		"dentro de 3 mes",
		"tra 3 mesi",
		"en 3 mes",
	};
	/**
	 * Next reminder six months later.
	 */
	static final String[] SIX_MONTHS_NEXT = {
		"dans 6 mois",
		"in 6 months",
		"dentro de 6 mes",
		"tra 6 mesi",
		"en 6 mes",
	};
	/**
	 * Next reminder one year later.
	 */
	static final String[] YEAR_NEXT = {
		"dans 1 an",
		"in 1 year",
		"dentro de 1 año",
		"tra 1 anno",
		"en 1 any",
	};
	/**
	 * Next reminder two years later.
	 */
	static final String[] TWO_YEARS_NEXT = {
		"dans 2 ans",
		"in 2 years",
		"dentro de 2 años",
		"tra 2 anni",
		"en 2 anys",
	};
	static final String[] THREE_YEARS_NEXT = {
		"dans 3 ans",
		"in 3 years",
		"dentro de 3 años",
		"tra 3 anni",
		"en 3 anys",
	};
	/**
	 * Next reminder four years later.
	 */
	static final String[] FOUR_YEARS_NEXT = {
		"dans 4 ans",
		"in 4 years",
		"dentro de 4 años",
		"tra 4 anni",
		"en 4 anys",
	};
	/**
	 * Next reminder five years later.
	 */
	static final String[] FIVE_YEARS_NEXT = {
		"dans 5 ans",
		"in 5 years",
		"dentro de 5 años",
		"tra 5 anni",
		"en 5 anys",
	};
	/**
	 * Every entry ends with a colon and a space, so a date or cycle text appended after it reads
	 * as the continuation of the sentence.
	 */
	static final String[] THE_NEXT_CYCLE = {
		"l'événement ne sera proposé qu'au prochain cycle : ",
		"the event will be proposed at the next cycle : ",
		"el acontecimiento no se propondrá sino antes del proximo cyclo : ",
		"l'evento sarà proposto soltanto al prossimo ciclo: ",
		"el evento sera proposado en el proximo cyclo : ",
	};
	/**
	 * JANUARY through DECEMBER hold the month names, one table per month, declared in calendar
	 * order.
	 */
	static final String[] JANUARY = {
		"janvier",
		"January",
		"enero",
		"gennaio",
		"gener",
	};
	static final String[] FEBRUARY = {
		"février",
		"February",
		"febrero",
		"febbraio",
		"febrer",
	};
	static final String[] MARCH = {
		"mars",
		"March",
		"marzo",
		"marzo",
		"març",
	};
	static final String[] APRIL = {
		"avril",
		"April",
		"abril",
		"aprile",
		"abril",
	};
	static final String[] MAY = {
		"mai",
		"May",
		"mayo",
		"maggio",
		"maig",
	};
	static final String[] JUNE = {
		"juin",
		"June",
		"junio",
		"giugno",
		"juny",
	};
	static final String[] JULY = {
		"juillet",
		"July",
		"julio",
		"luglio",
		"juliol",
	};
	/**
	 * The French entry "août" contains "û", which is in originalAccent, so Get returns it with
	 * whatever character finalAccent holds at that position.
	 */
	static final String[] AUGUST = {
		"août",
		"August",
		"agosto",
		"agosto",
		"agost",
	};
	static final String[] SEPTEMBER = {
		"septembre",
		"September",
		"septiembre",
		"settembre",
		"setembre",
	};
	static final String[] OCTOBER = {
		"octobre",
		"October",
		"octubre",
		"ottobre",
		"octubre",
	};
	static final String[] NOVEMBER = {
		"novembre",
		"November",
		"noviembre",
		"novembre",
		"novembre",
	};
	static final String[] DECEMBER = {
		"décembre",
		"December",
		"diciembre",
		"dicembre",
		"desembre",
	};
	/**
	 * Day names, declared Sunday first and then Monday through Saturday.
	 */
	static final String[] SUNDAY = {
		"dimanche",
		"Sunday",
		"domingo",
		"domenica",
		"diumenge",
	};
	static final String[] MONDAY = {
		"lundi",
		"Monday",
		"lunes",
		"lunedì",
		"dilluns",
	};
	static final String[] TUESDAY = {
		"mardi",
		"Tuesday",
		"martes",
		"martedì",
		"dimarts",
	};
	static final String[] WEDNESDAY = {
		"mercredi",
		"Wednesday",
		"miércoles",
		"mercoledì",
		"dimecres",
	};
	static final String[] THURSDAY = {
		"jeudi",
		"Thursday",
		"jueves",
		"giovedì",
		"dijous",
	};
	static final String[] FRIDAY = {
		"vendredi",
		"Friday",
		"viernes",
		"venerdì",
		"divendres",
	};
	static final String[] SATURDAY = {
		"samedi",
		"Saturday",
		"sábado",
		"sabato",
		"dissabte",
	};
	/**
	 * ITS_TODAY, ITS_NOW and ITS_TOMORROW are status phrases for an event that is due today, right
	 * now, or tomorrow.
	 */
	static final String[] ITS_TODAY = {
		"c'est aujourd'hui",
		"it's today",
		"es hoy",
		"è oggi",
		"és avui",
	};
	static final String[] ITS_NOW = {
		"c'est maintenant",
		"it's now",
		"es ahora",
		"è ora",
		"és ara",
	};
	static final String[] ITS_TOMORROW = {
		"c'est demain",
		"it's tomorrow",
		"es mañana",
		"è domani",
		"és demà",
	};
	/**
	 * Ends with a space, so a number can follow directly; DAYS gives the plural unit and DAY the
	 * singular.
	 */
	static final String[] IN = {
		"dans ",
		"in ",
		"dentro de ",
		"fra ",
		"dintre de ",
	};
	static final String[] DAYS = {
		"jours",
		"days",
		"días",
		"giorni",
		"dies",
	};
	static final String[] DAY = {
		"jour",
		"day",
		"día",
		"giorno",
		"dia",
	};
	static final String[] KEY = {
		"clé",
		"key",
		"llave",
		"chiave",
		"clau",
	};
	static final String[] REGISTER = {
		"pensez à vous enregistrer",
		"think to register",
		"piense en registrarse",
		"pensare a registrarsi",
		"pensi en registrar-se",
	};
	/**
	 * Ends with a space, so the time that has passed can be appended directly after it.
	 */
	static final String[] SKIPPED = {
		"dépassé depuis ",
		"late ",
		"pasado desde hace ",
		"superato da ",
		"passat des de fa ",
	};
	/**
	 * Precedes a time of day; most entries end with a space so the time can follow.
	 */
	static final String[] AT = {
		"à ",
		"at ",
		"a las ",
		"a",
		"a les ",
	};
	/**
	 * Message for when the application is already running.
	 */
	static final String[] ALREADY_STARTED = {
		"Javagenda est déjà lancé",
		"Javagenda is already started",
		"Javagenda está lanzádo",
		"Javagenda è già lanciato",
		"Javagenda està llest",
	};

	/**
	 * YOU_HAVE_NOT_SAVED, LEAVE_APPLICATION, DO_NOT_SAVE and BACK form a quit dialog: a warning,
	 * the question, a yes answer that drops the changes and a no answer that returns to the
	 * previous menu.
	 */
	static final String[] YOU_HAVE_NOT_SAVED = {
		"Vous avez créé ou modifié des événements !",
		"Events have been created or changed !",
		"Usted ha creado o modificado acontecimientos !",
		"avete creato o modificate eventi!",
		"Vostè ha creat o modificat esdeveniments !",
	};

	static final String[] LEAVE_APPLICATION = {
		"Etes-vous sûr de vouloir quitter l'application ?",
		"Do you really want to quit ?",
		"Está seguro de dejar la aplicación ?",
		"Etes sicuro di volere chiudere l'applicazione?",
		"Està segur de deixar l'aplicació ?",
	};
	static final String[] DO_NOT_SAVE = {
		"Oui, ne pas sauvegarder mes modifications",
		"Yes, do not save the changes",
		"sí, no salvaguardar las modificaciones ",
		"sì, non salvaguardare le mie modifiche",
		"sí, no salvaguardar les modificacions",
	};
	static final String[] BACK = {
		"Non, revenir au menu précédent",
		"No, go back to previous menu",
		"No, volver al menú precedente",
		"non, ritornare al frammento precedente",
		"No, tornar al menú que precedeix",
	};
	/**
	 * Label for an event that is still to be done; TO_DO_HELP and TO_DO_HELP_NOW explain when it
	 * will be reminded again.
	 */
	static final String[] TO_DO = {
		"A faire",
		"Still to be done",
		"Por hacer",
		"Da fare",
		"Per fer",
	};
	static final String[] TO_DO_HELP = {
		"l'événement sera rappelé au prochain démarrage",
		"the event will be reminded at the next start",
		"el acontecimiento se repetira al proximo arranque",
		"l'evento sarà ricordato al prossimo avviamento",
		"recodármelo altra vegada",
	};
	static final String[] TO_DO_HELP_NOW = {
		"l'événement sera rappelé à l'heure précise",
		"the event will be reminded at the precise time",
		"el acontecimiento se repetira a la hora precisa",
		"l'evento sarà ricordato a la ora precisa",
		"el acontecimiento se repetira a la hora precisa",
	};
	/**
	 * PERIOD, WARN, DAY_BEFORE, KEEP and NEXT_DATE are the captions of an event's settings:
	 * recurrence, how many days ahead to notify, whether to notify after expiry, and the date.
	 */
	static final String[] PERIOD = {
		"fréquence :",
		"period :",
		"frecuencia",
		"frequenza:",
		"freqüència",
	};
	static final String[] WARN = {
		"m'avertir :",
		"notify me :",
		"avisarme :",
		"informarmi :",
		"avisar-me :",
	};
	static final String[] DAY_BEFORE = {
		"jours à l'avance",
		"days before",
		"días de antemano",
		"giorni in anticipo",
		"dies per endavant",
	};
	static final String[] KEEP = {
		"m'avertir même si la date est dépassée",
		"notify me even if expired",
		"enseñarlo aunque la fecha esté pasada",
		"informarmi anche se la data è superata",
		"ensenyar-lo encara que la data estigui passada",
	};
	static final String[] NEXT_DATE = {
		"date :",
		"date :",
		"fecha :",
		"data:",
		"data :",
	};
	/**
	 * ASSOCIATED_IMAGE, CHANGE_IMAGE and NO_IMAGE are the texts for the picture attached to an
	 * event.
	 */
	static final String[] ASSOCIATED_IMAGE = {
		"image associée :",
		"associated picture :",
		"imagen asociada:",
		"immagine associata:",
		"imatge associada:",
	};
	static final String[] CHANGE_IMAGE = {
		"changer l'image",
		"change the image",
		"cambiar la imagen",
		"cambiare l'immagine",
		"canviar la imatge",
	};
	static final String[] NO_IMAGE = {
		"pas d'image",
		"no image",
		"sin imagen",
		"nessuna immagine",
		"sense imatge",
	};
	/**
	 * Button labels; the English "Update" and French "Modifier" in MODIFY show the meaning differs
	 * slightly between languages.
	 */
	static final String[] CONFIRM = {
		"Confirmer",
		"Confirm",
		"Confirmar",
		"Confermare",
		"Confirmar",
	};
	static final String[] MODIFY = {
		"Modifier",
		"Update",
		"Modificar",
		"Modificare",
		"Modificar",
	};
	static final String[] CREATE = {
		"Créer",
		"Create",
		"Crear",
		"Creare",
		"Crear",
	};
	static final String[] DELETE = {
		"Détruire",
		"Delete",
		"Suprimir",
		"Distruggere",
		"Suprimir",
	};
	/**
	 * The first three entries are padded with a space on each side; Get copies spaces unchanged,
	 * so the padding is part of the returned text.
	 */
	static final String[] CANCEL = {
		" Annuler ",
		" Cancel ",
		" Anular ",
		"Annullare",
		"Anular",
	};
	static final String[] SAVE_EVENTS = {
		"Sauvegarder",
		"Save the events",
		"Salvaguardar",
		"Salvaguardare",
		"Salvaguardar",
	};
	/**
	 * The padding in each entry, leading and trailing or trailing only, is kept in the returned
	 * text just as for CANCEL.
	 */
	static final String[] QUIT = {
		" Fermer ",
		" Close ",
		" Cerrar ",
		"Chiudere ",
		"Deixar ",
	};

	/**
	 * The French entry starts with a space, which Get returns as part of the text.
	 */
	static final String[] SEARCH = {
		" Chercher",
		"Find",
		"Buscar",
		"Cercare",
		"Buscar",
	};
	/**
	 * Label for repeating a search from where the last one stopped, in the same padding style as
	 * SEARCH.
	 */
	static final String[] MORE_SEARCH = {
		" Chercher encore",
		"Find again",
		"Buscar más",
		"Cercare più",
		"Buscar  más",
	};

	/**
	 * Help text for a button that validates and then closes.
	 */
	static final String[] CLOSE_HELP = {
		" valider et quitter" ,
		" validate and quit",
		"salvaguardar y dejar",
		"salvaguardare e chiudere",
		"Salvaguardar y Deixar",
	};
	/**
	 * Caption for the event's descriptive text.
	 */
	static final String[] LABEL = {
		"libellé :",
		"event :",
		"descripción",
		"stesura:",
		"descripció",
	};

	/**
	 * IMAGE_FILE, INVALID_FILE, INVALID_NAME and INVALID_SIZE are the messages for choosing an
	 * image file: the caption, then a rejection for an unknown format, a missing file or an image
	 * too large.
	 */
	static final String[] IMAGE_FILE = {
		"fichier image",
		"image file",
		"fichero imagen",
		"archivio immagine",
		"fitxer imatge",
	};
	static final String[] INVALID_FILE = {
		"le fichier n'a pas un format image reconnu",
		"file is not in a recognized image format",
		"el fichero no tiene un tamaño de imagen reconocido",
		"l'archivio non ha un formato immagine riconosciuto",
		"el fitxer no té una grandària d'imatge reconegut",
	};
	static final String[] INVALID_NAME = {
		"le fichier n'existe pas",
		"the file does not exist",
		"el fichero no existe",
		" l'archivio non esiste",
		"el fitxer no existe",
	};
	static final String[] INVALID_SIZE = {
		"la taille de l'image dépasse les limites ",
		"the size of the image exceeds the limits",
		"the size of the image exceeds the limits",
		"the size of the image exceeds the limits",
		"the size of the image exceeds the limits",
	};

	/**
	 * The same "Ok" text is repeated in all five entries because Get indexes every table by
	 * language_ and needs an entry at each index.
	 */
	static final String[] ERROR_READ = {
		"Ok",
		"Ok",
		"Ok",
		"Ok",
		"Ok",
	};

	/**
	 * FIRST through FOURTH are ordinals, kept per language because their suffixes differ, for
	 * example "1er" in French against "1st" in English.
	 */
	static final String[] FIRST = {
		"1er",
		"1st",
		"1er",
		"1er",
		"1er",
	};

	static final String[] SECOND = {
		"2ème",
		"2nd",
		"2ndo",
		"2ndi",
		"2ndo",
	};

	static final String[] THIRD = {
		"3ème",
		"3rd",
		"3er",
		"3",
		"3er",
	};

	static final String[] FOURTH = {
		"4ème",
		"4th",
		"4to",
		"4",
		"4to",
	};
	/**
	 * Qualifier "of the month" for the ordinals above.
	 */
	static final String[] OF_MONTH = {
		"du mois",
		"of month",
		"del mes",
		"del mese",
		"del mes",
	};
	/**
	 * ENTER_LICENSE, LICENSE and REGISTERED are the prompt, the title and the confirmation for a
	 * license number.
	 */
	static final String[] ENTER_LICENSE = {
		"Entrer votre numéro de licence :",
		"Enter your license number :",
		"Entrar su número de licencia",
		"entrare il vostro numero di licenza:",
		"Entrar el seu nombre de llicència",
	};
	static final String[] LICENSE = {
		"Licence",
		"License",
		"Licencia",
		"licenza",
		"Llicència",
	};
	static final String[] REGISTERED = {
		"Licence enregistrée",
		"Registered user",
		"Licencia registrada",
		"licenza registrata",
		"Llicència registrada",
	};
	/**
	 * Caption for the time of day at which the reminder is given; HOUR and MINUTE name the two
	 * parts.
	 */
	static final String[] RIGHT_TIME = {
		"heure de rappel :",
		"remind time :",
		"hora de llamada :",
		"ora di richiamo:",
		"hora precisa :",
	};
	static final String[] HOUR = {
		"heure",
		"hour",
		"hora",
		"ora",
		"hora",
	};
	static final String[] MINUTE = {
		"minute",
		"minute",
		"minuto",
		"minuto",
		"minut",
	};

	/**
	 * Label for showing the image in small size.
	 */
	static final String[] ADJUSTED = {
		"petite image",
		"small image",
		"pequeña imagen",
		"piccola immagine",
		"petita imatge",
	};

	/**
	 * Label confirming that the event is done, so it moves on to its next cycle.
	 */
	static final String[] NEXT_CYCLE = {
		"C'est fait",
		"Done",
		"Está hecho",
		"Fatto",
		"Està fet",
	};


	/**
	 * Each entry spans several lines through embedded \n; Get walks the text one character at a
	 * time, so the line breaks are kept, while "ê" in the French "fenêtre" matches originalAccent
	 * at index 3 and becomes finalAccent.charAt(3).
	 */
	static final String[] MOVE_WINDOW1 = {
		"Déplacer cette fenêtre à l'endroit où vous voulez\n" +
		"que s'affichent les fenêtres de rappel d'événement.\n\n" +
		"Vous pourrez toujours par la suite changer cette position\n" +
		"en utilisant le bouton \"paramètres généraux\"",

		"Move this window to change the position where\n" +
		"the event reminder window will be displayed.\n" +
		"You will be able to change this position again later\n" +
		"by clicking on the \"general parameters\" button",

		"Desplazar esta ventana donde quiere que se\nvean las ventanas de llamada",

		"muovere questa finestra per cambiare la posizione\n"+
		"dove si pubblicherà la finestra di richiamo",

		"Moure està finestra per a canviar la\n" +
		"posició de la finestra d'absolució",
	};

	/**
	 * Label for a high-contrast color choice for users with poor sight.
	 */
	static final String[] BAD_SEEING = {
		"couleurs pour mal-voyant",
		"colors for bad seeing people",
		"colores para bad seeing people",
		"colori per portatore di handicap visivo",
		"colores para bad seeing people",
	};

	/**
	 * EXAMPLE_1 through EXAMPLE_4 are sample event texts; the Catalan entries hold only the
	 * example number.
	 */
	static final String[] EXAMPLE_1 = {
		"Exemple 1 : acheter billet pour orion",
		"Example 1 : buy a ticket for orion",
		"exemplo 1 : comprar un billete para Orión",
		"Esempio 1: comperare biglietto per orion ",
		"exemplo 1",
	};
	static final String[] EXAMPLE_2 = {
		"Exemple 2 : payer le loyer",
		"Example 2 : pay the taxes",
		"exemplo 2 : pagar el alquiler",
		"Esempio 2: pagare l'affitto ",
		"exemplo 2",
	};
	static final String[] EXAMPLE_3 = {
		"Exemple 3 : anniversaire adhara",
		"Example 3 : Adhara's birthday",
		"exemplo 3 : anniversario adhara",
		"Esempio 3: anniversario adhara ",
		"exemplo 3",
	};
	static final String[] EXAMPLE_4 = {
		"Exemple 4 : rendez-vous avec achernar",
		"Example 4 : appointment with Peter",
		"exemplo 4 : cita con achernar",
		"Esempio 4: appuntamento con achernar ",
		"exemplo 4",
	};
	/**
	 * Label for reminding at startup rather than at a set time.
	 */
	static final String[] AT_START = {
		"au démarrage",
		"at start",
		"al comenzar",
		"all'avviamento",
		"al començament",
	};
	/**
	 * Title for the window in which events are created.
	 */
	static final String[] UPD_TITLE = {
		"création des événements",
		"creation of events",
		"crear los acontecimientos",
		"creazione degli eventi",
		"crear els esdeveniments",
	};
	/**
	 * Help text for the size at which the image is shown when the reminder appears.
	 */
	static final String[] ADJUST_HELP = {
		"taille de l'image quand elle s'affichera au moment du rappel",
		"size of the image when it will be displayed at the remind time",
		"tamaño de la imagen cuando aparezca al momento del recordatorio",
		"dimensione dell'immagine quando si pubblicherà al momento del richiamo",
		"grandària de la imatge quan s'indicarà en el moment del recordatori",
	};
	static final String[] HELP = {
		"aide",
		"help",
		"ayuda",
		"aiuto",
		"ajuda",
	};
	/**
	 * Caption ending in a colon, placed before the location of the online payment page.
	 */
	static final String[] PAY = {
		"adresse du site de paiement en ligne :",
		"to pay on-line :",
		"para pagar on-line :",
		"indirizzo della località di pagamento in linea:",
		"per a pagar on-line :",
	};
	/**
	 * Caption for the general background image.
	 */
	static final String[] BACKGROUND_IMAGE = {
		"image générale de fond :",
		"background image :",
		"imagen general de fondo :",
		"immagine di fondo:",
		"background image :",
	};
	/**
	 * Label for the history of past events.
	 */
	static final String[] HISTORIQUE = {
		"historique",
		"history",
		"historia",
		"cronistoria",
		"antecedents",
	};
	/**
	 * AUTOMATIC_IMAGE, CHANGE, CHANGE_RULES and DEFAULT are the texts for the automatic choice of
	 * an image from keywords.
	 */
	static final String[] AUTOMATIC_IMAGE = {
		"proposition automatique d'image",
		"automatic proposal of image",
		"propuesta automática de imagen",
		"proposta automatica d'immagine",
		"proposta automàtica d'imatge",
	};
	static final String[] CHANGE = {
		"changer",
		"change",
		"cambiar",
		"cambiare",
		"canviar",
	};
	static final String[] CHANGE_RULES = {
		"changer les règles de choix d'images",
		"change the rules for choosing the images",
		"cambiar las reglas de selección de imagen",
		"cambiare le norme di scelta di immagini",
		"cambiar las normas",
	};
	static final String[] DEFAULT = {
		"defaut",
		"default",
		"defecto",
		"difetto",
		"defecte",
	};
	/**
	 * Caption for when the attached image should scroll; NEVER, DAY_ITSELF, AFTER_DAY and ALWAYS
	 * are its choices, from never to always.
	 */
	static final String[] MAKE_SLIDE = {
		"faire défiler l'image associée à un événement :",
		"make the image associated to an event move :",
		"desplazar la imagen asociada a un acontecimiento :",
		"fare muovere l'immagine associata ad un evento :",
		"fer moure la imatge associada a un esdeveniment :",
	};
	static final String[] NEVER = {
		"jamais",
		"never",
		"nunca",
		"never",
		"never",
	};
	static final String[] DAY_ITSELF = {
		"le jour de l'échéance",
		"the event day",
		"el dia del acontecimiento",
		"the event day",
		"the event day",
	};
	static final String[] AFTER_DAY = {
		"après le jour de l'échéance",
		"after the event day",
		"despuès del dia del acontecimiento",
		"after the event day",
		"after the event day",
	};
	static final String[] ALWAYS = {
		"toujours",
		"always",
		"siempre",
		"sempre",
		"sempre",
	};
	/**
	 * Caption for how the computer is stopped; STOP_KIND_IDDLE (standby) and STOP_KIND_FULL (power
	 * off) are its two choices.
	 */
	static final String[] STOP_KIND_LABEL = {
		"type d'arrêt de l'ordinateur",
		"computer stop kind",
		" tipo de parada del ordenador ",
		"tipo d'arresto dell'elaboratore",
		"tipo de parada del ordenador ",
	};

	static final String[] STOP_KIND_IDDLE = {
		"veille",
		"standby/iddle",
		"víspera",
		"vigilia",
	    "víspera",
	};

	static final String[] STOP_KIND_FULL = {
		"hors tension",
		"power off",
		"completo",
		"completo",
		"completo",
	};
	/**
	 * Multi-line installation instructions; the Spanish, Italian and Catalan entries repeat the
	 * English text, so the table still has five entries.
	 */
	static final String[] MOVE_TO_START = {
		"Pour terminer l'installation, faites glisser l'icône Javagenda_check dans :\n" +
		"Menu Pomme..Préférences Système..comptes..ouverture.\n\n" +
		"vous pouvez déplacer ensuite les icônes Javagenda_creation et Javagenda_check " +
		"dans le dossier de votre choix.\n\n" +
		"Double-cliquez sur Javagenda_creation pour créer un événement.",

		"To complete the installation, move Javagenda_check in :\n" +
		"System Preferences..account..open\n" +
		"You can move after Javagenda_creation and Javagenda_check in any folder.\n\n" +
		"double-click on Javagenda_creation to create an event.",

		"To complete the installation, move Javagenda_check in :\n" +
		"System Preferences..account..open\n" +
		"You can move after Javagenda_creation and Javagenda_check in any folder.\n\n" +
		"double-click on Javagenda_creation to create an event.",

		"To complete the installation, move Javagenda_check in :\n" +
		"System Preferences..account..open\n" +
		"You can move after Javagenda_creation and Javagenda_check in any folder.\n\n" +
		"double-click on Javagenda_creation to create an event.",

		"To complete the installation, move Javagenda_check in :\n" +
		"System Preferences..account..open\n" +
		"You can move after Javagenda_creation and Javagenda_check in any folder.\n\n" +
		"double-click on Javagenda_creation to create an event.",
	};

	/**
	 * Prompt for returning to event creation; only French and English are translated and the other
	 * three repeat English.
	 */
	static final String[] BACK_TO_CREATE = {
		"Cliquer sur Ok pour créer/modifier un événement",
		"Click on Ok to create/update an event",
		"Click on Ok to create/update an event",
		"Click on Ok to create/update an event",
		"Click on Ok to create/update an event",
	};

	/**
	 * Label for moving the reminder windows, which MOVE_WINDOW1 also explains.
	 */
	static final String[] CHANGE_POSITION = {
		"changer la position des fenêtres de rappel",
		"change the position of the acknowledgement window",
		"cambiar la posición de la ventanas de llamada",
		"change the position of the acknowledgement window",
		"change the position of the acknowledgement window",
	};

	/**
	 * Each entry is a block of lines that all begin with "//", joined by \n with no final newline;
	 * it reads as the header of a rule file, each rule line giving one or more keywords, a colon,
	 * an image file name without blanks, then g for a large or p for a small image.
	 */
	static final String[] RULE_COMMENT = {
		"// les lignes commencant par des // sont des commentaires\n" +
		"//\n" +
		"// ce fichier définit l'association entre un mot-clé et une image\n" +
		"// la syntaxe est : <mot-clé> <mot-clé> : <image> <g/p>\n" +
		"// g veut dire que l'image s'affichera en grand, p qu'elle s'affichera sous forme de médaillon\n" +
		"// ainsi quand vous créez un événement, le logiciel propose automatiquement une image\n" +
		"// le nom du fichier image ne doit pas contenir de blancs\n" +
		"// le fichier image doit se trouver dans le dossier Javagenda\n" +
		"// le mot-clé defaut correspond à n'importe quel mot",

		"// the lines begining with // are comments\n" +
		"//\n" +
		"// this file defines the association between a keyword and an image\n" +
		"// the syntx is : <keyword> <keyword> : <image> <g/p>\n" +
		"// g means that the image will be displayed large, p that it will be displayed small\n" +
		"// so when you create an event, the software proposes automatically an image\n" +
		"// the name of the image file shall not contain blanks\n" +
		"// the image file shall be in the Javagenda folder\n" +
		"// the keyword defaut corresponds to any word",

		"// the lines begining with // are comments\n" +
		"//\n" +
		"// this file defines the association between a keyword and an image\n" +
		"// the syntx is : <keyword> <keyword> : <image> <g/p>\n" +
		"// g means that the image will be displayed large, p that it will be displayed small\n" +
		"// so when you create an event, the software proposes automatically an image\n" +
		"// the name of the image file shall not contain blanks\n" +
		"// the image file shall be in the Javagenda folder\n" +
		"// the keyword defaut corresponds to any word",

		"// the lines begining with // are comments\n" +
		"//\n" +
		"// this file defines the association between a keyword and an image\n" +
		"// the syntx is : <keyword> <keyword> : <image> <g/p>\n" +
		"// g means that the image will be displayed large, p that it will be displayed small\n" +
		"// so when you create an event, the software proposes automatically an image\n" +
		"// the name of the image file shall not contain blanks\n" +
		"// the image file shall be in the Javagenda folder\n" +
		"// the keyword defaut corresponds to any word",
		"// the lines begining with // are comments\n" +
		"//\n" +
		"// this file defines the association between a keyword and an image\n" +
		"// the syntx is : <keyword> <keyword> : <image> <g/p>\n" +
		"// g means that the image will be displayed large, p that it will be displayed small\n" +
		"// so when you create an event, the software proposes automatically an image\n" +
		"// the name of the image file shall not contain blanks\n" +
		"// the image file shall be in the Javagenda folder\n" +
		"// the keyword defaut corresponds to any word",
	};
	/**
	 * Notice inviting corrections to the translated wording, fetched through Get like every other
	 * table.
	 */
	static final String[] SORRY = {
		"",
		"",
		"si expresiones son incorrectas en esta lengua, contactan el autor",
		"se espressioni sono sbagliate in questa lingua, contattano l'autore",
		"si expressions són incorrectes en aquesta llengua, contacten l'autor",
	};


	/**
	 * Set the language selected for text convertion.
	 * @param whichLanguage this is which language would convert
	 */
	public static void SetLanguage(int whichLanguage) {
		// Nothing checks the range: any int is stored, and a value outside 0 to 4, NOT_DEFINED
		// included, makes the next Get throw ArrayIndexOutOfBoundsException. Since language_
		// starts at NOT_DEFINED, this must be called before the first Get; languageArray holds the
		// valid values.
		language_ = whichLanguage;
	}

	/**
	 * Reads from the shared language_ set by SetLanguage; a null table throws
	 * NullPointerException. The entry is copied into a buffer, so the table itself is never
	 * changed and each call returns a new String.
	 */
	public static String Get(String[] inputText) {
		// returns the text of the selected language, with each original accent
		// replaced by the matching final accent
		StringBuffer chaine = new StringBuffer(inputText[language_]);
		int i, j;
		// setCharAt never changes the length, so the bound stays the same over the whole loop.
		for (i = 0; i < chaine.length(); i++) {
			// Position j of originalAccent pairs with position j of finalAccent, so both must have
			// the same length: a longer finalAccent makes originalAccent.charAt throw, and a
			// shorter one leaves the last accents unreplaced.
			for (j = 0; j < finalAccent.length(); j++) {
				// The loop does not stop after a match, so a replaced character is compared again
				// with the later accents. For example, if finalAccent began with "é", an "à" would
				// become "é" at j = 0 and then match originalAccent at j = 1, taking
				// finalAccent.charAt(1). With the two strings identical, as declared, every
				// character maps to itself.
				if (originalAccent.charAt(j) == chaine.charAt(i)) {
					chaine.setCharAt(i, finalAccent.charAt(j));
				}
			}
		}
		// The returned text has the same length as the table entry, since only single characters
		// are swapped.
		return chaine.toString();
	}
}

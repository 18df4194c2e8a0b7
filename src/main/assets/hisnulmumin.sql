-- Main database of the app: sample data of our own.
-- Build: sqlite3 hisnulmumin.db < hisnulmumin.sql
-- Tables and columns are the ones MainDBAdapter reads; user_version equals MainDBHelper.DB_VERSION.
-- Category names equal the sectionTitle<N> strings, sections "00".."24" match header<N>.

PRAGMA user_version = 3;

BEGIN TRANSACTION;

-- Android's own locale table, filled so that the first open needs no write.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

-- id 1 = local database number, id 2 = database version.
CREATE TABLE properties (id INTEGER PRIMARY KEY, value INTEGER);
INSERT INTO properties VALUES (1, 1);
INSERT INTO properties VALUES (2, 3);

-- section = heading, name = text under it.
CREATE TABLE about_author (id INTEGER PRIMARY KEY, section TEXT, name TEXT);
INSERT INTO about_author VALUES (1, 'التعريف بالمؤلف', 'عالم من أهل العلم عني بجمع الأدعية القصيرة وتيسيرها لعامة الناس.');
INSERT INTO about_author VALUES (2, 'منهجه في الكتاب', 'رتب الكتاب أبوابا بحسب أحوال اليوم والليلة، وجعل تحت كل باب فصولا قصيرة.');
INSERT INTO about_author VALUES (3, 'من آثاره', 'له رسائل صغيرة في الآداب والأذكار كتبها بعبارة سهلة قريبة.');
INSERT INTO about_author VALUES (4, 'الغاية من الكتاب', 'أراد أن يكون الكتاب رفيقا للمسلم في سفره وإقامته يرجع إليه في كل حال.');

-- Table of contents, in display order (the app reads it without ORDER BY).
CREATE TABLE category (id INTEGER PRIMARY KEY, section TEXT, name TEXT);
INSERT INTO category VALUES (1, '00', 'فضل الذكر');
INSERT INTO category VALUES (2, '00', 'آداب الدعاء');
INSERT INTO category VALUES (24, '04', 'ما يقال في الصباح');
INSERT INTO category VALUES (25, '04', 'ما يقال في المساء');
INSERT INTO category VALUES (35, '05', 'ما يقال عند الاستيقاظ');
INSERT INTO category VALUES (37, '05', 'ما يقال عند الأرق');
INSERT INTO category VALUES (39, '05', 'ما يقال عند النوم');
INSERT INTO category VALUES (60, '09', 'دعاء الخروج للسفر');
INSERT INTO category VALUES (62, '09', 'دعاء الرجوع من السفر');
INSERT INTO category VALUES (105, '18', 'ما يقال عند النعمة');
INSERT INTO category VALUES (107, '18', 'ما يقال عند رؤية المبتلى');
INSERT INTO category VALUES (121, '20', 'دعاء قضاء الدين');
INSERT INTO category VALUES (123, '20', 'دعاء طلب البركة');
INSERT INTO category VALUES (138, '23', 'أدعية جامعة');
INSERT INTO category VALUES (140, '23', 'طلب المغفرة');

-- Pages. title and footnote are '' when absent; title_id 1 marks a title that its footnote explains.
CREATE TABLE contents (
  id INTEGER PRIMARY KEY,
  title TEXT NOT NULL DEFAULT '',
  content TEXT NOT NULL,
  footnote TEXT NOT NULL DEFAULT '',
  notes INTEGER DEFAULT 0,
  bookmarked INTEGER DEFAULT 0,
  title_id INTEGER DEFAULT 0,
  category_id INTEGER,
  section_id TEXT
);

-- 00 / 1
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(1, 'الذكر حياة القلب', 'ذكر الله نور في القلب وطمأنينة في النفس، ومن لزمه وجد السكينة في يومه وليلته.', '', 0, 1, '00'),
(2, '', 'من أكثر من ذكر ربه في الرخاء وجده قريبا منه في الشدة، فاجعل لسانك رطبا بالذكر.', 'رطبا بالذكر: لا يفتر عنه.', 0, 1, '00'),
(3, 'مجالس الذكر', 'مجالس الذكر تحفها الرحمة، ويخرج أهلها منها بقلوب صافية.', '', 0, 1, '00');
-- 00 / 2
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(4, 'آداب الداعي', 'ابدأ دعاءك بحمد الله والثناء عليه، ثم سل حاجتك بقلب حاضر ولا تستعجل الإجابة.', '(١) آداب عامة جمعت للتذكير وليست على سبيل الحصر.', 1, 2, '00'),
(5, '', 'ادع ربك في السر والعلن، وتحر أوقات السحر، وارفع يديك متذللا راجيا.', '', 0, 2, '00'),
(6, '', 'لا تدع على نفسك ولا على أهلك، وادع بالخير دائما فإن الله قريب يجيب.', '', 0, 2, '00');
-- 04 / 24
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(7, 'عند طلوع الفجر', 'اللهم بك استقبلنا هذا الصباح، فاجعله صباح خير وعافية، وافتح لنا فيه أبواب رزقك.', 'يقال مرة واحدة بعد صلاة الفجر.', 0, 24, '04'),
(8, '', 'اللهم أنزل على قلوبنا السكينة في هذا اليوم، واحفظنا من كل سوء في أنفسنا وأهلنا.', '', 0, 24, '04'),
(9, 'طلب العافية', 'اللهم إني أسألك العافية في بدني وسمعي وبصري، والعافية في أمري كله.', '(١) يكرر ثلاث مرات.', 1, 24, '04'),
(10, '', 'اللهم اجعل عملي في هذا اليوم خالصا لوجهك، وارزقني فيه الصدق والأمانة.', '', 0, 24, '04');
-- 04 / 25
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(11, 'عند الغروب', 'اللهم في حفظك نمسي، فاجعل ليلتنا هذه ليلة أمن وسلام، وأبعد عنا ما نخاف ونحذر.', '', 0, 25, '04'),
(12, '', 'اللهم اغفر لنا ما قدمنا في نهارنا، واكتب لنا في ليلنا الرحمة والهدى.', 'يقال بعد صلاة المغرب.', 0, 25, '04');
-- 05 / 39
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(13, 'عند الاضطجاع', 'اللهم إليك أسلمت ليلتي، فاحفظني وأنا نائم، وأيقظني على طاعتك.', 'يقال والمرء على جنبه الأيمن.', 0, 39, '05'),
(14, '', 'اللهم اجعل نومي راحة لبدني، وعونا لي على عبادتك في الغد.', '', 0, 39, '05'),
(15, 'قبل إطفاء السراج', 'اللهم املأ بيتي نورا وطمأنينة، وادفع عنه كل شر في هذه الليلة.', '(١) السراج هو المصباح.', 1, 39, '05'),
(16, '', 'اللهم اجعل آخر كلامي في يومي ذكرك، واغفر لي ما مضى منه.', '', 0, 39, '05');
-- 05 / 37
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(17, 'إذا طال السهر', 'اللهم هدئ نفسي وأرح قلبي، وأنزل علي السكينة حتى أنام مطمئنا.', '', 0, 37, '05'),
(18, '', 'يا حي يا قيوم، أذهب عني القلق وأبدلني به راحة وأمنا.', 'يقرأ مع الاستغفار حتى يأتي النوم.', 0, 37, '05');
-- 05 / 35
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(19, 'عند فتح العينين', 'الحمد لله الذي أيقظني بعد نومي سالما، وجعل لي يوما جديدا أعمل فيه الخير.', '', 0, 35, '05'),
(20, '', 'اللهم اجعل يومي هذا يوم طاعة، ولا تجعل فيه تقصيرا ولا غفلة.', 'يقال قبل القيام من الفراش.', 0, 35, '05'),
(21, 'عند النظر إلى الضوء', 'اللهم كما أخرجتني من ظلمة الليل إلى نور النهار، أخرجني من الغفلة إلى الذكر.', '(١) أي عند فتح النافذة أول النهار.', 1, 35, '05');
-- 09 / 60
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(22, 'عند ركوب الدابة', 'اللهم يسر لنا هذه الرحلة وقرب لنا بعيدها، واحفظنا في الطريق ذهابا وإيابا.', '', 0, 60, '09'),
(23, '', 'اللهم كن معنا في سفرنا، واحفظ بيوتنا وأهلنا حتى نعود إليهم سالمين.', 'يقال عند الخروج من البيت.', 0, 60, '09'),
(24, 'عند نزول منزل', 'اللهم اجعل هذا المنزل مباركا، وأعذنا فيه من كل ما يؤذي.', '(١) المنزل: المكان الذي يتوقف فيه المسافر للراحة.', 1, 60, '09');
-- 09 / 62
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(25, 'عند رؤية البلد', 'اللهم لك الحمد على السلامة، اجعل رجوعنا خيرا من خروجنا.', '', 0, 62, '09'),
(26, '', 'الحمد لله الذي ردنا إلى أهلنا سالمين، وأنزل علينا السكينة بعد التعب.', '', 0, 62, '09'),
(27, 'الدخول إلى البيت', 'اللهم اجعل دخولنا إلى بيتنا دخول خير، وبارك لنا في أهله.', 'يقال عند الوصول إلى البيت.', 0, 62, '09');
-- 18 / 105
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(28, 'عند تجدد النعمة', 'الحمد لله على ما أعطى، اللهم أدم علينا نعمتك واجعلنا من الشاكرين.', '', 0, 105, '18'),
(29, '', 'اللهم لا تجعل النعمة سببا للغفلة، واجعلها عونا لنا على طاعتك.', 'يقال عند الفرح بخبر حسن.', 0, 105, '18'),
(30, 'عند الطعام الطيب', 'الحمد لله الذي أطعمنا من الزيتون والتمر والخبز، ورزقنا الماء العذب.', '', 0, 105, '18');
-- 18 / 107
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(31, 'إذا رأى مريضا', 'اللهم اشف كل مريض، ولك الحمد على العافية التي أنعمت بها علينا.', '(١) يقال في السر ولا يسمعه المريض.', 1, 107, '18'),
(32, '', 'اللهم ارحم أهل البلاء، وأنزل عليهم الصبر والسكينة، واكتب لهم الأجر.', '', 0, 107, '18');
-- 20 / 121
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(33, 'عند ثقل الدين', 'اللهم اقض عني ديني، ووسع علي في رزقي، ولا تحوجني إلى أحد من خلقك.', '', 0, 121, '20'),
(34, '', 'اللهم اجعل لي من كل ضيق مخرجا، ومن كل هم فرجا، وارزقني من حيث لا أحتسب.', 'يقال صباحا ومساء.', 0, 121, '20'),
(35, 'عند سداد الدين', 'الحمد لله الذي أعانني على الوفاء، اللهم بارك لصاحب الحق في ماله وأهله.', '(١) يقال عند رد المال إلى صاحبه.', 1, 121, '20');
-- 20 / 123
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(36, '', 'اللهم بارك لنا فيما رزقتنا، واجعله عونا على الخير.', '', 0, 123, '20'),
(37, 'البركة في الوقت', 'اللهم بارك لنا في أوقاتنا، واجعل أعمارنا مليئة بالعمل الصالح.', '', 0, 123, '20'),
(38, '', 'اللهم بارك لنا في بيوتنا وأولادنا، واجعلهم قرة عين لنا.', 'من دعاء الوالدين لأولادهم.', 0, 123, '20');
-- 23 / 138
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(39, 'دعاء جامع', 'اللهم أصلح لنا ديننا ودنيانا، واجعل آخرتنا خيرا من أولاها.', '', 0, 138, '23'),
(40, '', 'اللهم ارزقنا قلوبا خاشعة وألسنة ذاكرة، وأنزل علينا الرحمة في كل حال.', 'من أجمع ما يدعى به في كل وقت.', 0, 138, '23'),
(41, 'دعاء الثبات', 'اللهم ثبت قلوبنا على الحق، ولا تجعلنا من الغافلين.', '(١) يكثر منه في آخر الليل.', 1, 138, '23');
-- 23 / 140
INSERT INTO contents (id, title, content, footnote, title_id, category_id, section_id) VALUES
(42, 'طلب المغفرة', 'اللهم اغفر لي ذنوبي كلها، ما عرفت منها وما نسيت، فإنك واسع المغفرة.', '', 0, 140, '23'),
(43, '', 'أستغفر الله من كل تقصير في يومي، وأسأله الرحمة والقبول.', 'يكرر مائة مرة في اليوم.', 0, 140, '23'),
(44, 'الاستغفار في السحر', 'اللهم في هذا السحر نقف ببابك، فاغفر لنا وتب علينا يا رحيم.', '', 0, 140, '23');

COMMIT;
